/*
 * Stores the given RemoteConfigManager in the activity's announcementManager field by direct
 * assignment.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.analytics.RemoteConfigManager;

public final class TranscriptionTaskInjector {
    public static void injectRemoteConfigManager(TranscriptionTaskActivity activity, RemoteConfigManager remoteConfigManager) {
        activity.announcementManager = remoteConfigManager;
    }
}
