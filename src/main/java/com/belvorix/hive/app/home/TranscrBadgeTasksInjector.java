/*
 * Sets an activity's remoteConfigManager field by direct assignment; the caller decides when this
 * runs.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.analytics.RemoteConfigManager;

public final class TranscrBadgeTasksInjector {
    public static void injectRemoteConfigManager(TranscrBadgeTasksActivity activity, RemoteConfigManager remoteConfigManager) {
        activity.remoteConfigManager = remoteConfigManager;
    }
}
