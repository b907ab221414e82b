package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.StatsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for StatsFragment; nothing beyond what AndroidInjector declares for this type.
 */
public interface StatsFragmentSubcomponent extends AndroidInjector<StatsFragment> {
    /**
     * Builder adds no methods; it only binds the factory to StatsFragment.
     */
    interface Builder extends AndroidInjector.Factory<StatsFragment> {}
}
