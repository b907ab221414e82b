package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.FeedbackActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for FeedbackActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface FeedbackActivitySubcomponent extends AndroidInjector<FeedbackActivity> {
    interface Builder extends AndroidInjector.Factory<FeedbackActivity> {}
}
