/*
 * Sets the activity's jobTracker field from outside, using the repository passed in.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.analytics.JobRepository;

public final class BadgeActivityBinder {
    public static void setBadgeManager(BadgeInfoActivity instance, JobRepository badgeManager) {
        instance.jobTracker = badgeManager;
    }
}
