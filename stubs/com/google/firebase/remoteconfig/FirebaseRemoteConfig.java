// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config,
// which no registry here serves). Only the members the app calls. There is no Remote Config backend:
// a fetch reads the values an operator would set from the JSON object in the file named by the system
// property hive.remote.config (e.g. {"minimum_supported_version_android": 117}), or finds none when it
// is not set; activate() makes the fetched values the active ones. A key with no active value reads its
// in-app default (setDefaultsAsync) or else its static default (0, false, "") exactly as the real
// library does for a key that has neither a remote nor a default value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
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
    /** Values of the last fetch, waiting for activate(); null when none waits. */
    private Map<String, String> fetchedValues;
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

    /** Fetches the values set in the file named by hive.remote.config; fails when it can't be read. */
    public synchronized Task<Void> fetch() {
        // The minimum fetch interval is never read here, so every fetch rereads the file; the real
        // library answers fetches inside that interval from its cache.
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty("hive.remote.config", "");
        if (!path.isEmpty()) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, String.valueOf(json.get(key)));
                }
            } catch (IOException | JSONException e) {
                return Tasks.forException(e);
            }
        }
        fetchedValues = values;
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values the active ones, in place of the earlier ones; true when that changed anything. */
    public synchronized Task<Boolean> activate() {
        if (fetchedValues == null) {
            return Tasks.forResult(false);
        }
        boolean changed = !fetchedValues.equals(activeValues);
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        fetchedValues = null;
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
            // An unparseable value gives 0 here; the real library falls back to the in-app default
            // first.
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public synchronized boolean getBoolean(String key) {
        String value = activeValues.containsKey(key) ? activeValues.get(key) : defaults.get(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        String v = value.trim().toLowerCase();
        // "t" reads as false here but as true in the real library.
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on") || v.equals("y");
    }

    public synchronized String getString(String key) {
        String value = activeValues.containsKey(key) ? activeValues.get(key) : defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
