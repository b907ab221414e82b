/*
 * Root injector for HiveApplication, built by setting the preferences module and the Application
 * on its builder before build(). Beyond injecting the application, it hands out an OkHttpClient
 * directly and injects FcmMessageService.
 */
package com.belvorix.hive.dagger;

import android.app.Application;

import com.belvorix.hive.HiveApplication;
import com.belvorix.hive.app.fcm.FcmMessageService;

import dagger.android.AndroidInjector;

import okhttp3.OkHttpClient;

public interface AppComponent extends AndroidInjector<HiveApplication> {
    /**
     * HiveGlideModule reaches okHttpClient() through the component returned by
     * HiveApplication.getAppComponent().
     */
    interface AppComponentBuilder {
        AppComponentBuilder preferencesModule(PreferencesModule module);

        AppComponentBuilder application(Application application);

        AppComponent build();
    }

    // ------------------- Custom Component Method ----------------------

    OkHttpClient okHttpClient();

    // -------------------- Dependency Injection Method -------------------

    void inject(FcmMessageService fcmMessageService);
}
