/*
 * Builds the Dagger component on request, keeps it in appComponent for services that inject
 * themselves later, and runs app-wide setup in onCreate. That setup covers logging, date-time and
 * language setup, the Facebook SDK and a launch event, a profile sync when needed, and an RxJava
 * error handler. For a logged-in user it also loads the profile once on the io scheduler. The
 * injected managers are lateinit and are first read after super.onCreate(); reading one before it
 * is injected throws.
 */
package com.belvorix.hive

import android.util.Log
import com.belvorix.hive.dagger.AppComponent
import com.belvorix.hive.dagger.AppComponent2
import com.belvorix.hive.dagger.PreferencesModule
import com.belvorix.hive.analytics.AnalyticsManager
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.entity.Profile
import com.belvorix.hive.dagger.ServiceComponent
import com.facebook.FacebookSdk
import dagger.android.AndroidInjector
import javax.inject.Inject
import timber.log.Timber

class HiveApplication : DaggerMultiDexApplication() {
  var appComponent: AppComponent? = null
      private set

  @Inject lateinit var announcementManager: RemoteConfigManager
  @Inject lateinit var analyticsManager: AnalyticsManager
  @Inject lateinit var profileManager: ProfileManager

  override fun applicationInjector(): AndroidInjector<out DaggerMultiDexApplication> {
    // Stored before returning so that getServiceComponent and services such as FcmMessageService
    // reach this same component instance.
    appComponent = AppComponent2.builder()
        .preferencesModule(PreferencesModule(this))
        .application(this)
        .build()
    return appComponent!!
  }

  // Services whose fields carry no @Inject (FcmTokenService) are injected through this; null until
  // Dagger has asked for the injector.
  fun getServiceComponent(): ServiceComponent? = appComponent as? ServiceComponent

  private fun fetchProfileIfNeeded() {
    // Guarded so an already synced profile is not synced again on every launch;
    // FcmMessageService.onNewToken syncs without this check.
    if (!profileManager.isProfileSynced()) {
      profileManager.syncProfile()
    }
  }

  override fun onCreate() {
    super.onCreate()

    Timber.plant(Timber.DebugTree())
    com.jakewharton.threetenabp.AndroidThreeTen.init(this)
    Log.e("lng", profileManager.currentLanguage())
    com.belvorix.hive.analytics.LanguageSelectionManager.init(this, "en")

    FacebookSdk.sdkInitialize(this.applicationContext)
    com.facebook.appevents.AppEventsLogger.activateApp(this)
    analyticsManager.logEvent("APP_LAUNCH")
    Timber.d("Should show force update:" + announcementManager.isAppVersionUnsupported())
    fetchProfileIfNeeded()
    // Without a handler, RxJava passes errors that no subscriber can receive to the thread's
    // uncaught-exception handler, which ends the app; here they are only logged.
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler({logError(it)})


    if (profileManager.isLoggedIn()) {
      try {
        // take(1) ends the subscription after the first profile. The catch only sees exceptions
        // thrown while building or subscribing; errors emitted by the stream go to
        // onProfileLoadError.
        profileManager.loadProfile()
            .take(1)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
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
    Timber.e(e)
  }

  private fun onProfileLoaded(profile: Profile) {

  }

  private fun onProfileLoadError(error: Throwable) {


  }
}
