package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BBAnnotationLabelFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for BBAnnotationLabelFragment; nothing beyond what AndroidInjector declares for this type.
 */
public interface BBAnnotationLabelFragmentSubcomponent extends AndroidInjector<BBAnnotationLabelFragment> {
    interface Builder extends AndroidInjector.Factory<BBAnnotationLabelFragment> {}
}
