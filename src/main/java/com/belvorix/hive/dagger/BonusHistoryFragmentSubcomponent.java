package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BonusHistoryFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for BonusHistoryFragment; nothing beyond what AndroidInjector declares for this type.
 */
public interface BonusHistoryFragmentSubcomponent extends AndroidInjector<BonusHistoryFragment> {
    /**
     * Builder only fixes the factory's target to BonusHistoryFragment; it adds no methods.
     */
    interface Builder extends AndroidInjector.Factory<BonusHistoryFragment> {}
}
