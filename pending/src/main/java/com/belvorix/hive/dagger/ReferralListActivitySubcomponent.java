package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ReferralListActivity;

import d.a.b_2;

/**
 * Injector for ReferralListActivity; nothing beyond what b_2 declares for this type.
 */
public interface ReferralListActivitySubcomponent extends b_2<ReferralListActivity> {
    interface Builder extends b_2.a_2<ReferralListActivity> {}
}
