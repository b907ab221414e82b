/*
 * Dagger factory for LabelPresenter, which takes no dependencies. One shared factory is exposed
 * through getInstance, and every get builds a new presenter.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class InstancePresenterFactory implements Factory<LabelPresenter> {

  @Override
  public LabelPresenter get() {
    return newInstance();
  }

  public static InstancePresenterFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static LabelPresenter newInstance() {
    return new LabelPresenter();
  }

  // Holds the shared factory, created on first use.
  private static final class InstanceHolder {
    private static final InstancePresenterFactory INSTANCE = new InstancePresenterFactory();
  }
}
