package com.belvorix.hive.util;

import com.belvorix.hive.analytics.ProfileManager;

import com.belvorix.hive.mvp.BasePresenter;
import com.belvorix.hive.mvp.BaseView2;

import d.a.c_2;

/**
 * Static setters that write the listener, presenter and request fields of a BaseMvpActivity from
 * outside its class; each overwrites the field with no null check.
 */
public final class ControllerFields<S extends BaseView2, T extends BasePresenter<S>> {

  public static <S extends BaseView2, T extends BasePresenter<S>> void setListener(BaseMvpActivity<S, T> instance, c_2<Object> listener) {
    instance.listener = listener;
  }

  public static <S extends BaseView2, T extends BasePresenter<S>> void setTarget(BaseMvpActivity<S, T> instance, T target) {
    instance.target = target;
  }

  public static <S extends BaseView2, T extends BasePresenter<S>> void setRequest(BaseMvpActivity<S, T> instance,
      ProfileManager request) {
    instance.request = request;
  }
}
