package com.belvorix.hive.analytics;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;

import com.hivereactnative.R;

import java.util.Date;

/**
 * Local notifications of the task screens: "new task found" / "no task found" messages posted
 * while the task screen is in the background, which bring the app back to the front when tapped.
 * Also remembers the date of the newest server notification the user has seen.
 */
public final class NotificationManager2 {
    /**
     * Same channel as the push notifications of FcmMessageService.
     */
    private static final String CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "Hive";
    /**
     * Task notifications share one id, so a newer one replaces the older one.
     */
    private static final int TASK_NOTIFICATION_ID = 1001;
    private static final String PREFS_NAME = "hive-pref";
    private static final String KEY_LAST_NOTIFICATION_DATE = "last_notification_date";

    private final Application application;

    public NotificationManager2(Application application) {
        this.application = application;
    }

    private NotificationManager systemManager() {
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * An intent that brings the app's task to the front as it was left (or starts the app).
     */
    public final Intent createLaunchIntent() {
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(application.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * The intent of the auto-refresh notifications: back to the running task screen.
     */
    public final Intent autoRefreshLaunchIntent() {
        return createLaunchIntent();
    }

    /**
     * Posts (or replaces) the task notification; tapping it fires intent. The task screens pass an
     * empty title: the notification then takes the app's name as its title.
     */
    public final void postNotification(String title, String message, Intent intent) {
        createChannel();
        PendingIntent pendingIntent = PendingIntent.getActivity(application, TASK_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(application, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_small_notification)
                .setContentTitle(title == null || title.isEmpty() ? application.getString(R.string.app_name) : title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        systemManager().notify(TASK_NOTIFICATION_ID, notification);
    }

    public final void showNotification(String title, String message, Intent intent) {
        postNotification(title, message, intent);
    }

    /**
     * Removes the task notification (the task screen is visible again).
     */
    public final void clearNotifications() {
        systemManager().cancel(TASK_NOTIFICATION_ID);
    }

    /**
     * Removes every notification of the app.
     */
    public final void cancelAllNotifications() {
        systemManager().cancelAll();
    }

    /**
     * Remembers the creation date of the newest notification loaded from the server.
     */
    public final void setLastNotificationDate(Date date) {
        SharedPreferences preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putLong(KEY_LAST_NOTIFICATION_DATE, date.getTime()).apply();
    }

    /**
     * A notification's date as shown to the user, relative to now (e.g. "5 minutes ago"); empty
     * when the date is unknown.
     */
    public final String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            systemManager().createNotificationChannel(channel);
        }
    }
}
