/*
 * Turns Firebase Remote Config values into typed app settings, with fallbacks where a value is
 * unset or not positive. The constructor limits fetches to one per 12 hours, starts a fetch, and
 * activates the result on success. Getters read whatever values are active when called, so they
 * may return defaults until activation finishes. Only the update-dialog check uses the
 * preferences, and only the hidden job list uses Gson.
 */
package com.belvorix.hive.analytics;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigManager {
  public static final Companion companion = new Companion(null);

  private final SharedPreferences preferences;

  private final Gson gson;

  private final FirebaseRemoteConfig firebaseRemoteConfig;

  public RemoteConfigManager(SharedPreferences preferences, Gson gson) {
    Intrinsics.checkNotNullParameter(preferences, "preferences");
    Intrinsics.checkNotNullParameter(gson, "gson");
    this.preferences = preferences;
    this.gson = gson;
    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    Intrinsics.checkNotNullExpressionValue(firebaseRemoteConfig, "getInstance()");
    this.firebaseRemoteConfig = firebaseRemoteConfig;
    // 12 hours is 43,200 seconds; a fetch within that interval of the last one is served from the
    // cache rather than the server.
    long minimumFetchInvervalInSeconds = TimeUnit.HOURS.toSeconds(12);
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(minimumFetchInvervalInSeconds).build();
    Intrinsics.checkNotNullExpressionValue(configSettings, "Builder().setMinimumFetchIntervalInSeconds(minimumFetchInvervalInSeconds).build()");
    firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    // Only success is handled; on failure the previously active values stay in use.
    firebaseRemoteConfig.fetch().addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void result) {
        RemoteConfigManager.onConfigFetched(RemoteConfigManager.this, result);
      }
    });
  }

  private static final void onConfigFetched(RemoteConfigManager manager, Void result) {
    Intrinsics.checkNotNullParameter(manager, "this$0");
    // Activation makes the fetched values visible to the getters; the Void result carries nothing.
    manager.firebaseRemoteConfig.activate();
  }

  public final long getAudioVideoTimeoutSeconds() {
    long timeout = this.firebaseRemoteConfig.getLong("android_audio_video_timeout_in_seconds");
    // Zero or a negative value, including an unset key, falls back to 60 seconds.
    if (timeout > 0) {
      return timeout;
    }
    return 60;
  }

  /**
   * Same value as getGlideImageTimeoutSeconds, under the name the HTTP client setup uses.
   */
  public final long getGlideImageTimeout() {
    return getGlideImageTimeoutSeconds();
  }

  /**
   * Same value as getAudioVideoTimeoutSeconds, under the name the media task screens use.
   */
  public final long getMediaTimeout() {
    return getAudioVideoTimeoutSeconds();
  }

  public final boolean isProfileSigningEnforced() {
    return this.firebaseRemoteConfig.getBoolean("android_enforce_profile_signing");
  }

  public final long getGlideImageTimeoutSeconds() {
    long timeout = this.firebaseRemoteConfig.getLong("android_glide_image_timeout_in_seconds");
    if (timeout > 0) {
      return timeout;
    }
    return 60;
  }

  public final HashSet<Long> getHiddenJobIds() {
    String hiddenJobPrefix = this.firebaseRemoteConfig.getString("android_hidden_job_ids_v42");
    Intrinsics.checkNotNullExpressionValue(hiddenJobPrefix, "firebaseRemoteConfig.getString(\"android_hidden_job_ids_v42\")");
    // An empty string yields an empty set; otherwise the string is parsed as a JSON array of
    // numbers, so "[12,34]" gives {12, 34}.
    HashSet<Long> hashSet = TextUtils.isEmpty((CharSequence)hiddenJobPrefix)?new HashSet<>():(HashSet<Long>)((Object)this.gson.fromJson((String)hiddenJobPrefix, (Type)new HiddenJobIdsTypeToken().getType()));
    Intrinsics.checkNotNullExpressionValue(hashSet, "{\n            gson.fromJson(hiddenJobPrefix, object : TypeToken<HashSet<Long>>() {}.type)\n        }");
    return hashSet;
  }

  public final boolean isBitcoinPaymentsEnabled() {
    return this.firebaseRemoteConfig.getBoolean("android_enable_bitcoin_payments");
  }

  public final boolean isSignupRecaptchaEnabled() {
    return this.firebaseRemoteConfig.getBoolean("android_signup_recaptcha_enabled");
  }

  public final boolean isAppVersionUnsupported() {
    long minimumVersion = this.firebaseRemoteConfig.getLong("minimum_supported_version_android");
    // Compared against 116 as the app's version: a remote minimum of 117 returns true, while 116
    // or an unset 0 returns false.
    return minimumVersion > 116L;
  }

  // Shows the dialog once per app version (116) while a newer version is recommended.
  public final boolean shouldShowUpdateDialog() {
    long recommendedVersion = this.firebaseRemoteConfig.getLong("recommended_version_android");
    long lastUpdateDialogVersion = this.preferences.getInt("LAST_UPDATE_DIALOG_VERSION", 0) + 1;
    // Shows only if the stored version is at most 115 and the recommended one at least 117. With
    // stored 0 and recommended 120 it shows and stores 116, after which 117 > 116 blocks it.
    if((lastUpdateDialogVersion <= 116L && 116L <= recommendedVersion - 1L)) {
      this.preferences.edit().putInt("LAST_UPDATE_DIALOG_VERSION", 116).apply();
      return true;
    } else {
      return false;
    }
  }

  public final boolean isMultiPassJobsEnabled() {
    return this.firebaseRemoteConfig.getBoolean("show_multi_pass_jobs");
  }

  /**
   * Empty holder with no members; the marker constructor only delegates to the private one.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
