/*
 * Static setters that place a RemoteConfigManager, a LanguageSelectionManager and
 * SharedPreferences into the matching fields of a MainActivity. There is one setter per
 * dependency, and each call overwrites that field.
 */
package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.analytics.RemoteConfigManager;

public final class MainActivityInjector {
  /**
   * The RemoteConfigManager is stored in the activity's announcementManager field.
   */
  public static void injectAnnouncementManager(MainActivity instance, RemoteConfigManager announcementManager) {
    instance.announcementManager = announcementManager;
  }

  public static void injectLanguageSelectionManager(MainActivity instance, LanguageSelectionManager languageSelectionManager) {
    instance.languageSelectionManager = languageSelectionManager;
  }

  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    instance.sharedPreferences = preferences;
  }
}
