package com.belvorix.hive.dagger;

import com.belvorix.hive.contactus.ContactUsFragment;

import d.a.b_2;

public interface InjectorSeventeen extends b_2<ContactUsFragment> {
    interface Builder extends b_2.a_2<ContactUsFragment> {}
}
