package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BBOpacityFragment;

import d.a.b_2;

/**
 * Injector for BBOpacityFragment; nothing beyond what b_2 declares for this type.
 */
public interface BBOpacityFragmentSubcomponent extends b_2<BBOpacityFragment> {
    interface Builder extends b_2.a_2<BBOpacityFragment> {}
}
