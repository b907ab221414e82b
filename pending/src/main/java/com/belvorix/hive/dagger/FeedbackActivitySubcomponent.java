package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.FeedbackActivity;

import d.a.b_2;

/**
 * Injector for FeedbackActivity; nothing beyond what b_2 declares for this type.
 */
public interface FeedbackActivitySubcomponent extends b_2<FeedbackActivity> {
    interface Builder extends b_2.a_2<FeedbackActivity> {}
}
