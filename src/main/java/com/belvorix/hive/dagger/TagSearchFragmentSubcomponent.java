/*
 * Declares a dagger-android injector for TagSearchFragment, along with the nested factory that
 * builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.TagSearchFragment;

import dagger.android.AndroidInjector;

public interface TagSearchFragmentSubcomponent extends AndroidInjector<TagSearchFragment> {
    interface Builder extends AndroidInjector.Factory<TagSearchFragment> {}
}
