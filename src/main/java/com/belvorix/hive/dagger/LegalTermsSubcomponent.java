/*
 * Injects the members of a LegalTermsFragment, and its nested factory interface creates such an
 * injector for a given fragment instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.LegalTermsFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for legal terms dialog
 */
public interface LegalTermsSubcomponent extends AndroidInjector<LegalTermsFragment> {
    interface LegalTermsSubcomponentBuilder extends AndroidInjector.Factory<LegalTermsFragment> {
    }
}
