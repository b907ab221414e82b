/*
 * Static setters that assign a presenter and a ProfileManager directly to a BaseFragment's fields;
 * each value is stored as passed, null included, and the class's own type parameters go unused.
 */
package com.belvorix.hive.util;

import com.belvorix.hive.analytics.ProfileManager;

import com.belvorix.hive.mvp.PresentedView;
import com.belvorix.hive.mvp.BaseView2;

public final class SecondaryFields<S extends BaseView2, T extends PresentedView<S>> {

  public static <S extends BaseView2, T extends PresentedView<S>> void setItem(BaseFragment<S, T> instance, T item) {
    instance.presenter = item;
  }

  public static <S extends BaseView2, T extends PresentedView<S>> void setResult(BaseFragment<S, T> instance,
      ProfileManager result) {
    instance.profileManager = result;
  }
}
