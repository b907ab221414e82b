package com.belvorix.hive;

import android.content.pm.ProviderInfo;

import com.facebook.internal.FacebookInitProvider;

/**
 * HiveApplication as Android starts it: the content providers in the manifest are created before
 * Application.onCreate, a step Robolectric leaves out. Named in robolectric.properties.
 */
public class HostedHiveApplication extends HiveApplication {
    @Override
    public void onCreate() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.hivereactnative.FacebookInitProvider";
        new FacebookInitProvider().attachInfo(this, info);
        super.onCreate();
    }
}
