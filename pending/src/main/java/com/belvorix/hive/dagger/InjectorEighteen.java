package com.belvorix.hive.dagger;

import com.belvorix.hive.contactus.DemographicInfoFragment;

import d.a.b_2;

/**
 * Injector for DemographicInfoFragment, despite the numbered name.
 */
public interface InjectorEighteen extends b_2<DemographicInfoFragment> {
    interface Builder extends b_2.a_2<DemographicInfoFragment> {}
}
