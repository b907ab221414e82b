package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.AnnouncementsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for AnnouncementsFragment; nothing beyond what AndroidInjector declares for this type.
 */
public interface AnnouncementsFragmentSubcomponent extends AndroidInjector<AnnouncementsFragment> {
    interface Builder extends AndroidInjector.Factory<AnnouncementsFragment> {}
}
