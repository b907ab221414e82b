package com.belvorix.hive.app.home;

import com.belvorix.hive.analytics.JobRepository;

public final class BadgeManagerInjector {
    /**
     * Must run before HomeFragmentTwelve.getBadgeManager is called, or that call throws.
     */
    public static void setBadgeManager(HomeFragmentTwelve instance, JobRepository badgeManager) {
        instance.badgeManager = badgeManager;
    }
}
