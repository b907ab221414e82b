/*
 * Static setters that write a fragment injector, a presenter and a ProfileManager straight into a
 * BaseMvpActivity's fields, one field per method. Each method declares its own S and T, so the
 * class's type parameters go unused, and no value is checked, so null is stored as given.
 */
package com.belvorix.hive.util;

import com.belvorix.hive.analytics.ProfileManager;

import com.belvorix.hive.mvp.PresentedView;
import com.belvorix.hive.mvp.BaseView2;

import dagger.android.DispatchingAndroidInjector;

public final class ControllerFields<S extends BaseView2, T extends PresentedView<S>> {

  public static <S extends BaseView2, T extends PresentedView<S>> void setListener(BaseMvpActivity<S, T> instance, DispatchingAndroidInjector<Object> listener) {
    instance.fragmentInjector = listener;
  }

  public static <S extends BaseView2, T extends PresentedView<S>> void setTarget(BaseMvpActivity<S, T> instance, T target) {
    instance.presenter = target;
  }

  public static <S extends BaseView2, T extends PresentedView<S>> void setRequest(BaseMvpActivity<S, T> instance,
      ProfileManager request) {
    instance.profileManager = request;
  }
}
