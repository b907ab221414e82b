/*
 * Declares a dagger-android injector for SignatureFragment, along with the nested factory that
 * builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.SignatureFragment;

import dagger.android.AndroidInjector;

public interface SignatureFragmentSubcomponent extends AndroidInjector<SignatureFragment> {
    interface Builder extends AndroidInjector.Factory<SignatureFragment> {}
}
