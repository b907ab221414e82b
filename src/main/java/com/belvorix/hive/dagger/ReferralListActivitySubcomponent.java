package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ReferralListActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for ReferralListActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface ReferralListActivitySubcomponent extends AndroidInjector<ReferralListActivity> {
    interface Builder extends AndroidInjector.Factory<ReferralListActivity> {}
}
