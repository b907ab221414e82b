package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.analytics.RemoteConfigManager;

/**
 * Sets the MainActivity fields directly; each method only assigns, so calling one twice just
 * replaces the earlier value.
 */
public final class MainActivityInjector {
  /**
   * The remote config manager goes into the announcementManager field.
   */
  public static void injectPrimaryService(MainActivity instance, RemoteConfigManager primaryService) {
    instance.announcementManager = primaryService;
  }

  public static void injectSecondaryService(MainActivity instance, LanguageSelectionManager secondaryService) {
    instance.languageSelectionManager = secondaryService;
  }

  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    instance.sharedPreferences = preferences;
  }
}
