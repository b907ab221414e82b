/*
 * Declares a dagger-android injector for DemographicInfoFragment, along with the nested factory
 * that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.contactus.DemographicInfoFragment;

import dagger.android.AndroidInjector;

public interface DemographicInfoFragmentSubcomponent extends AndroidInjector<DemographicInfoFragment> {
    interface Builder extends AndroidInjector.Factory<DemographicInfoFragment> {}
}
