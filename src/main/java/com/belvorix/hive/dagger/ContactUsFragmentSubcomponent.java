/*
 * Declares a dagger-android injector for ContactUsFragment, along with the factory that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.contactus.ContactUsFragment;

import dagger.android.AndroidInjector;

public interface ContactUsFragmentSubcomponent extends AndroidInjector<ContactUsFragment> {
    interface Builder extends AndroidInjector.Factory<ContactUsFragment> {}
}
