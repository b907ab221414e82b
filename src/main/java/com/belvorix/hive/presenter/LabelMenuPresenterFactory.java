/*
 * Dagger factory for LabelMenuPresenter, which takes no dependencies. One shared factory is
 * exposed through getInstance, and every get returns a new presenter.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class LabelMenuPresenterFactory implements Factory<LabelMenuPresenter> {

  @Override
  public LabelMenuPresenter get() {
    return newInstance();
  }

  public static LabelMenuPresenterFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static LabelMenuPresenter newInstance() {
    return new LabelMenuPresenter();
  }

  // Holds the shared factory, created on first use.
  private static final class InstanceHolder {
    private static final LabelMenuPresenterFactory INSTANCE = new LabelMenuPresenterFactory();
  }
}
