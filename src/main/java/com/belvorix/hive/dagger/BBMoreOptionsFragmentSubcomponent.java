package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BBMoreOptionsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for BBMoreOptionsFragment; nothing beyond what AndroidInjector declares for this type.
 */
public interface BBMoreOptionsFragmentSubcomponent extends AndroidInjector<BBMoreOptionsFragment> {
    /**
     * Builder declares nothing of its own; it only fixes the factory's target to
     * BBMoreOptionsFragment.
     */
    interface Builder extends AndroidInjector.Factory<BBMoreOptionsFragment> {}
}
