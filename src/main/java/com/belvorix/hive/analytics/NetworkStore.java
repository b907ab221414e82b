package com.belvorix.hive.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvorix.hive.entity.TokenResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.UUID;

/**
 * Keeps what the network layer needs across launches in the "hive-pref" preferences: the login
 * session (the token response of the last login or sign-up), the stored email, a per-install
 * device id, and the times at which profiles were last viewed.
 *
 * HeaderInterceptor reads the device id and the auth token for every request; ProfileManager
 * writes the session on login and clears it on logout.
 */
public final class NetworkStore {
    private static final String PREFS_NAME = "hive-pref";
    private static final String KEY_SESSION = "session";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_PROFILE_VIEW_TIMES = "profile_view_times";

    private final Application application;
    private final Gson gson;
    private final SharedPreferences preferences;

    public NetworkStore(Application application, Gson gson) {
        this.application = application;
        this.gson = gson;
        this.preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The session of the signed-in user, or null when nobody is signed in.
     */
    public final TokenResponse getSession() {
        String json = preferences.getString(KEY_SESSION, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, TokenResponse.class);
    }

    /**
     * Stores the session of a successful login or sign-up; null removes it.
     */
    public final void setSession(TokenResponse session) {
        if (session == null) {
            preferences.edit().remove(KEY_SESSION).apply();
        } else {
            preferences.edit().putString(KEY_SESSION, gson.toJson(session)).apply();
        }
    }

    /**
     * The token of the current session, sent as the authorization header as the server issued it;
     * null while signed out, so the header is left out.
     */
    public final String getAuthToken() {
        TokenResponse session = getSession();
        return session != null ? session.getToken() : null;
    }

    /**
     * The email the user last signed in or registered with, or null.
     */
    public final String getEmail() {
        return preferences.getString(KEY_EMAIL, null);
    }

    public final void setEmail(String email) {
        preferences.edit().putString(KEY_EMAIL, email).apply();
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public final String getDeviceId() {
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Profile id to the time (ms) it was last viewed. A new map is returned each time, so callers
     * change it and hand it back through setProfileViewTimes.
     */
    public final HashMap<Integer, Long> getProfileViewTimes() {
        String json = preferences.getString(KEY_PROFILE_VIEW_TIMES, null);
        if (json == null) {
            return new HashMap<>();
        }
        HashMap<Integer, Long> times = gson.fromJson(json, new TypeToken<HashMap<Integer, Long>>() { }.getType());
        return times != null ? times : new HashMap<>();
    }

    public final void setProfileViewTimes(HashMap<Integer, Long> profileViewTimes) {
        preferences.edit().putString(KEY_PROFILE_VIEW_TIMES, gson.toJson(profileViewTimes)).apply();
    }

    /**
     * Drops the session and the stored email; the device id and view times stay.
     */
    public final void clearSession() {
        preferences.edit().remove(KEY_SESSION).remove(KEY_EMAIL).apply();
    }
}
