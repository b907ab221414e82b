// Stand-in for Google Analytics' HitBuilders (play-services-analytics, not served here). Only the
// members the app calls: EventBuilder with category, action, label and value, building the hit as
// a map of Measurement Protocol parameters (&t, &ec, &ea, &el, &ev).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }

        private void put(String key, String value) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
        }
    }
}
