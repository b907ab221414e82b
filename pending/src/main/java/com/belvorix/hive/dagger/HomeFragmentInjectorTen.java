package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.TagSearchFragment;

import d.a.b_2;

/**
 * Injector for TagSearchFragment, despite the numbered name.
 */
public interface HomeFragmentInjectorTen extends b_2<TagSearchFragment> {
    interface Builder extends b_2.a_2<TagSearchFragment> {}
}
