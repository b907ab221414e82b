package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.DescriptionActivity;

import d.a.b_2;

/**
 * Injector for DescriptionActivity; nothing beyond what b_2 declares for this type.
 */
public interface DescriptionActivitySubcomponent extends b_2<DescriptionActivity> {
    interface Builder extends b_2.a_2<DescriptionActivity> {}
}
