/*
 * Injects the members of a BadgeInfoActivity, and its nested factory interface creates such an
 * injector for each instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BadgeInfoActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for badge info page.
 */
public interface BadgeInfoSubcomponent extends AndroidInjector<BadgeInfoActivity> {
    interface BadgeInfoSubcomponentBuilder extends AndroidInjector.Factory<BadgeInfoActivity> {
    }
}
