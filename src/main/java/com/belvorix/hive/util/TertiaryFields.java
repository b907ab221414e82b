/*
 * Static setters that assign a presenter and a ProfileManager directly to a BaseFragment2's
 * fields; each value is stored as passed, null included, and the class's own type parameters go
 * unused.
 */
package com.belvorix.hive.util;

import com.belvorix.hive.analytics.ProfileManager;

import com.belvorix.hive.mvp.PresentedView;
import com.belvorix.hive.mvp.BaseView2;

public final class TertiaryFields<S extends BaseView2, T extends PresentedView<S>> {

  public static <S extends BaseView2, T extends PresentedView<S>> void setModel(BaseFragment2<S, T> instance, T model) {
    instance.presenter = model;
  }

  public static <S extends BaseView2, T extends PresentedView<S>> void setState(BaseFragment2<S, T> instance,
      ProfileManager state) {
    instance.profileManager = state;
  }
}
