/*
 * Injects the members of an IdentityVerificationFragment, and its nested factory interface creates
 * such an injector for a given fragment instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.IdentityVerificationFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for identity verification dialog fragment.
 */
public interface IdentityVerificationSubcomponent extends AndroidInjector<IdentityVerificationFragment> {
    interface IdentityVerificationSubcomponentBuilder extends AndroidInjector.Factory<IdentityVerificationFragment> {
    }
}
