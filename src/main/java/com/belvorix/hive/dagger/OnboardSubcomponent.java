/*
 * Injects the members of HowDidYouFindFragment, and its nested factory interface creates such an
 * injector for a given instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.HowDidYouFindFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for the onboarding fragment.
 */
public interface OnboardSubcomponent extends AndroidInjector<HowDidYouFindFragment> {
    interface OnboardSubcomponentBuilder extends AndroidInjector.Factory<HowDidYouFindFragment> {
    }
}
