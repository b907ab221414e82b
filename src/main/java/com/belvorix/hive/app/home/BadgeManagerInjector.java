package com.belvorix.hive.app.home;

import com.belvorix.hive.analytics.JobRepository;

public final class BadgeManagerInjector {
    /**
     * Must run before BadgesFragment.getBadgeManager is called, or that call throws.
     */
    public static void setBadgeManager(BadgesFragment instance, JobRepository badgeManager) {
        instance.badgeManager = badgeManager;
    }
}
