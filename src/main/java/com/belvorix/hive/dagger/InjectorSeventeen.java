package com.belvorix.hive.dagger;

import com.belvorix.hive.contactus.ContactUsFragment;

import dagger.android.AndroidInjector;

public interface InjectorSeventeen extends AndroidInjector<ContactUsFragment> {
    interface Builder extends AndroidInjector.Factory<ContactUsFragment> {}
}
