/*
 * Assigns a ProfileManager and a NetworkStore directly into the fields of a given
 * FcmMessageService; each static method sets exactly one field and returns nothing.
 */
package com.belvorix.hive.app.fcm;

import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.analytics.ProfileManager;

public final class FcmMessageServiceInjector {

    public static void injectProfileManager(FcmMessageService fcmMessageService, ProfileManager profileManager) {
        fcmMessageService.profileManager = profileManager;
    }

    public static void injectNetworkStore(FcmMessageService fcmMessageService, NetworkStore networkStore) {
        fcmMessageService.networkStore = networkStore;
    }
}
