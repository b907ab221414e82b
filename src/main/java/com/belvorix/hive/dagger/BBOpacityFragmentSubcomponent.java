package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BBOpacityFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for BBOpacityFragment; nothing beyond what AndroidInjector declares for this type.
 */
public interface BBOpacityFragmentSubcomponent extends AndroidInjector<BBOpacityFragment> {
    interface Builder extends AndroidInjector.Factory<BBOpacityFragment> {}
}
