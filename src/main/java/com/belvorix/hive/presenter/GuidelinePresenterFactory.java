/*
 * Dagger factory for GuidelinePresenter, which needs no dependencies: get() and create() each
 * return a new presenter, while getInstance hands out one factory created through the nested
 * Holder class.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class GuidelinePresenterFactory implements Factory<GuidelinePresenter> {
  @Override
  public GuidelinePresenter get() {
    return create();
  }

  public static GuidelinePresenterFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static GuidelinePresenter create() {
    return new GuidelinePresenter();
  }

  /**
   * The JVM initializes this class, and INSTANCE with it, on the first call to getInstance.
   */
  private static final class Holder {
    private static final GuidelinePresenterFactory INSTANCE;
    static {
      GuidelinePresenterFactory factory = new GuidelinePresenterFactory();
      INSTANCE = factory;
    }
  }
}
