package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.PayrollFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for PayrollFragment; nothing beyond what AndroidInjector declares for this type.
 */
public interface PayrollFragmentSubcomponent extends AndroidInjector<PayrollFragment> {
    /**
     * The factory's type argument must stay PayrollFragment to match the injector above.
     */
    interface Builder extends AndroidInjector.Factory<PayrollFragment> {}
}
