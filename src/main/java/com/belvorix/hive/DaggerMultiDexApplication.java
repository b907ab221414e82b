package com.belvorix.hive;

import android.content.Context;

import androidx.multidex.MultiDex;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * dagger-android's DaggerApplication with MultiDex: the secondary dex files are installed before
 * anything else runs, then DaggerApplication injects the application from applicationInjector() in
 * onCreate.
 */
public abstract class DaggerMultiDexApplication extends DaggerApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    protected abstract AndroidInjector<? extends DaggerMultiDexApplication> applicationInjector();
}
