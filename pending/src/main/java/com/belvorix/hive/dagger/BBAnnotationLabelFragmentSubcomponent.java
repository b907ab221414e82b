package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BBAnnotationLabelFragment;

import d.a.b_2;

/**
 * Injector for BBAnnotationLabelFragment; nothing beyond what b_2 declares for this type.
 */
public interface BBAnnotationLabelFragmentSubcomponent extends b_2<BBAnnotationLabelFragment> {
    interface Builder extends b_2.a_2<BBAnnotationLabelFragment> {}
}
