/*
 * Declares a dagger-android injector for ReferralFragment, along with the factory that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ReferralFragment;

import dagger.android.AndroidInjector;

public interface ReferralFragmentSubcomponent extends AndroidInjector<ReferralFragment> {
    interface Builder extends AndroidInjector.Factory<ReferralFragment> {}
}
