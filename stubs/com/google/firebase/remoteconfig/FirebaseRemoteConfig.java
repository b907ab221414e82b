// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config,
// which no registry here serves). Only the members the app calls. There is no Remote Config
// backend: a fetch succeeds with no new values, so every key reads its in-app default (setDefaultsAsync)
// or else its static default (0, false,
// "") exactly as the real library does for a key that has neither a remote nor a default value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    /** Values made active by activate(). */
    private final Map<String, String> activeValues = new HashMap<>();
    /** In-app defaults, read for a key with no active value. */
    private final Map<String, String> defaults = new HashMap<>();
    /** Values of the last fetch, waiting for activate(). */
    private final Map<String, String> fetchedValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the remote values; without a backend the fetched set is empty. */
    public synchronized Task<Void> fetch() {
        fetchedValues.clear();
        return Tasks.forResult(null);
    }

    /** Makes the fetched values active; true when that changed anything. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !fetchedValues.isEmpty();
        activeValues.putAll(fetchedValues);
        fetchedValues.clear();
        return Tasks.forResult(changed);
    }

    public synchronized long getLong(String key) {
        String value = activeValues.containsKey(key) ? activeValues.get(key) : defaults.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public synchronized boolean getBoolean(String key) {
        String value = activeValues.containsKey(key) ? activeValues.get(key) : defaults.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        String v = value.trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on") || v.equals("y");
    }

    public synchronized String getString(String key) {
        String value = activeValues.containsKey(key) ? activeValues.get(key) : defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
