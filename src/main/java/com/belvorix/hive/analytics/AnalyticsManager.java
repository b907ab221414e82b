/*
 * Reports app events to two analytics back ends at once: Firebase Analytics gets the event name
 * with a Bundle of string parameters, and a Google Analytics Tracker gets a hit with the event
 * name as its action. Both clients are bound to the Application in the constructor, and the user
 * id is read from SharedPreferences at log time. The public entry points forward to
 * logDetailedEvent, logLabeledEvent or logResultEvent. logResultEvent is the only path that
 * reports to the Tracker alone and takes its category from the caller rather than from appName.
 */
package com.belvorix.hive.analytics;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsManager {
    /**
     * Category set on every Tracker hit except those from logResultEvent, which uses the caller's
     * category.
     */
    private final String appName = "HIVE";
    private final Application application;
    private final FirebaseAnalytics firebaseAnalytics;
    private final SharedPreferences preferences;
    private final Tracker tracker;

    public AnalyticsManager(Application application, SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(sharedPreferences, "preferences");
        this.application = application;
        this.preferences = sharedPreferences;
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(application);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(application)");
        this.firebaseAnalytics = instance;
        // The Tracker's settings come from the global_tracker XML resource, not from code.
        Tracker newTracker = GoogleAnalytics.getInstance(this.application).newTracker(R.xml.global_tracker);
        Intrinsics.checkNotNullExpressionValue(newTracker, "getInstance(application).newTracker(R.xml.global_tracker)");
        this.tracker = newTracker;
    }

    // Default-argument entry point: bits 2 and 4 of the mask leave jobId and percentage null.
    public static void logDetailedEvent$default(AnalyticsManager analyticsManager, String event, Long jobId, Integer percentage, int mask, Object marker) {
        // Bit 1 of the mask is never tested, so event is always forwarded as given, and marker is
        // ignored.
        if ((mask & 2) != 0) {
            jobId = null;
        }
        if ((mask & 4) != 0) {
            percentage = null;
        }
        analyticsManager.logDetailedEvent(event, jobId, percentage);
    }

    public final void logEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Firebase gets an empty Bundle here, so unlike logDetailedEvent no user id is attached.
        this.firebaseAnalytics.logEvent(event, new Bundle());
        this.tracker.send(new HitBuilders.EventBuilder().setCategory(this.appName).setAction(event).build());
    }

    public final void logDetailedEvent(String event, Long jobId, Integer percentage) {
        Intrinsics.checkNotNullParameter(event, "event");
        Bundle bundle = new Bundle();
        // jobId and percentage are each added only when non-null, and as strings, so jobId 42L is
        // sent as "42" under the key "job_id".
        if (jobId != null) {
            bundle.putString(AnalyticsKey.JOB_ID.toString(), jobId.toString());
        }
        if (percentage != null) {
            bundle.putString(AnalyticsKey.PERCENTAGE.toString(), percentage.toString());
        }
        // The user id is read from preferences on every call, so a change to it shows up in the
        // next event. When the key is absent, the default given here is sent instead, so the
        // parameter is present on every detailed event.
        bundle.putString(AnalyticsKey.USER_ID.toString(), this.preferences.getString("user_id", ""));
        this.firebaseAnalytics.logEvent(event, bundle);
        // The Tracker hit carries only the category and action; the job id, percentage and user id
        // go to Firebase alone.
        this.tracker.send(new HitBuilders.EventBuilder().setCategory(this.appName).setAction(event).build());
    }

    /**
     * logDetailedEvent under the name the task screens call it by; jobId and percentage are left
     * null, as logDetailedEvent$default does.
     */
    public final void sendEvent(String event) {
        logDetailedEvent(event, null, null);
    }

    /**
     * Forwards all three arguments unchanged, nulls included.
     */
    public final void sendEvent(String event, Long jobId, Integer percentage) {
        logDetailedEvent(event, jobId, percentage);
    }

    /**
     * logDetailedEvent under the name the bounding-box test presenter calls it by.
     */
    public final void logNumber(String event, Long jobId, Integer percentage) {
        logDetailedEvent(event, jobId, percentage);
    }

    /**
     * logResultEvent under the name the bounding-box test presenter calls it by.
     */
    public final void logResult(String category, String event, String result) {
        logResultEvent(category, event, result);
    }

    /**
     * logLabeledEvent under the name the transcription task manager calls it by.
     */
    public final void sendEventWithValue(String event, String label, Number value) {
        logLabeledEvent(event, label, value);
    }

    /**
     * An event about a job (and optionally a percentage); the name the task screens use for
     * logDetailedEvent.
     */
    public final void logJobEvent(String event, Long jobId, Integer percentage) {
        logDetailedEvent(event, jobId, percentage);
    }

    public final void logLabeledEvent(String event, String label, Number value) {
        Intrinsics.checkNotNullParameter(event, "event");
        Bundle bundle = new Bundle();
        // Label and value are optional and set independently, both on the Firebase Bundle and on
        // the Tracker hit.
        if (label != null) {
            bundle.putString("label", label);
        }
        if (value != null) {
            bundle.putString("value", value.toString());
        }
        this.firebaseAnalytics.logEvent(event, bundle);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        if (label != null) {
            builder.setLabel(label);
        }
        if (value != null) {
            // The Tracker needs a long, so a fractional value is truncated: 2.7 reaches the
            // Tracker as 2, while Firebase receives the string "2.7".
            builder.setValue(value.longValue());
        }
        this.tracker.send(builder.setCategory(this.appName).setAction(event).build());
    }

    /**
     * Nothing is sent to Firebase from this method; only the Tracker records the result.
     */
    public final void logResultEvent(String category, String event, String result) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(event, "event");
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        if (result != null) {
            builder.setLabel(result);
        }
        if (result != null) {
            // A result of "success" sets value 1 and any other non-null result, such as "failed",
            // sets 0. A null result leaves both label and value unset.
            if (Intrinsics.areEqual(result, "success")) {
                builder.setValue(1);
            } else {
                builder.setValue(0);
            }
        }
        Tracker tracker = this.tracker;
        HitBuilders.EventBuilder categorized = builder.setCategory(category).setAction(event);
        tracker.send(categorized.build());
    }
}
