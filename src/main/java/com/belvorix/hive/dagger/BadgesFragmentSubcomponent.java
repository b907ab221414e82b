package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BadgesFragment;

import dagger.android.AndroidInjector;

/**
 * Injects BadgesFragment, not TransactionDetailsFragment; names and targets are crossed with the next
 * injector.
 */
public interface BadgesFragmentSubcomponent extends AndroidInjector<BadgesFragment> {
    /**
     * Builder only fixes the factory's target type to BadgesFragment and adds no methods.
     */
    interface Builder extends AndroidInjector.Factory<BadgesFragment> {}
}
