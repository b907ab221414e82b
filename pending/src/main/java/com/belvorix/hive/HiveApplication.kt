package com.belvorix.hive

import android.util.Log
import com.belvorix.hive.dagger.AppComponent
import com.belvorix.hive.dagger.AppComponent2
import com.belvorix.hive.dagger.PreferencesModule
import com.belvorix.hive.analytics.AnalyticsManager
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.entity.Profile
import com.facebook.n_2
import dagger.android.AndroidInjector
import javax.inject.Inject
import n.a.a_2

class HiveApplication : DaggerMultiDexApplication() {
  var appComponent: AppComponent? = null
      private set

  @Inject lateinit var announcementManager: RemoteConfigManager
  @Inject lateinit var analyticsManager: AnalyticsManager
  @Inject lateinit var profileManager: ProfileManager

  override fun applicationInjector(): AndroidInjector<out DaggerMultiDexApplication> {
    appComponent = AppComponent2.builder()
        .preferencesModule(PreferencesModule(this))
        .application(this)
        .build()
    // The builder result is assigned just above, so the non-null assertion cannot fail here;
    // appComponent stays null until Dagger asks for the injector.
    return appComponent!!
  }

  private fun fetchProfileIfNeeded() {
    if (!profileManager.isProfileSynced()) {
      profileManager.syncProfile()
    }
  }

  override fun onCreate() {
    // Must run first: Dagger injection happens in super.onCreate, and the lateinit managers below
    // are unusable before it.
    super.onCreate()

    a_2.f(a_2.b_2())
    c.d.a.a_2.a(this)
    Log.e("lng", profileManager.currentLanguage())
    c.e.a.b_2.c_4.d(this, "en")

    n_2.D(this.applicationContext)
    com.facebook.d0.g_2.b.a(this)
    analyticsManager.logEvent("APP_LAUNCH")
    a_2.a("Should show force update:" + announcementManager.isAppVersionUnsupported())
    // Sync is only requested when the profile is not already marked synced, so repeated launches
    // do not resend it.
    fetchProfileIfNeeded()
    // Installs a global error handler; errors from streams without their own error callback are
    // passed to logError instead of crashing the process.
    e.a.v.a_2.y({logError(it)})


    // Profile loading is only attempted for a logged-in user; the try only covers errors thrown
    // while building the chain, not ones delivered to the error callback.
    if (profileManager.isLoggedIn()) {
      try {
        profileManager.loadProfile()
            .G(1)
            .E(e.a.x.a_2.b())
            .s(e.a.x.a_2.b())
            .A(
                {
                  onProfileLoaded(it)
                },
                {
                  onProfileLoadError(it)
                })
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
      }
    }
  }

  private fun logError(e: Throwable) {
    a_2.c(e)
  }

  private fun onProfileLoaded(profile: Profile) {

  }

  private fun onProfileLoadError(error: Throwable) {


  }
}
