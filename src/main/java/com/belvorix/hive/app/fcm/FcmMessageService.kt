/*
 * Handles Firebase Cloud Messaging callbacks, and each callback first injects the service through
 * the application's appComponent, because its lateinit fields are filled only by that call. A
 * received message with a notification payload is shown as a local notification that opens
 * MainActivity, but only while networkStore holds a session. A refreshed token triggers a profile
 * sync. Before each notification the "default" channel is created on API 26 and later, and
 * showNotification posts to that same channel id.
 */
package com.belvorix.hive.app.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belvorix.hive.HiveApplication
import com.belvorix.hive.app.home.MainActivity
import com.belvorix.hive.analytics.NetworkStore
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.util.randomId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hivereactnative.R
import javax.inject.Inject
import timber.log.Timber

class FcmMessageService : FirebaseMessagingService() {
    @Inject
    lateinit var profileManager: ProfileManager
    @Inject
    lateinit var networkStore: NetworkStore

    private fun createNotificationChannel2() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val channelId = "default"
        val mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not add a second one, so this can run
        // before every notification; the id must match the channelId in showNotification.
        val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
        mNotificationManager.createNotificationChannel(channel)
    }

    /**
     * The current time cut to an Int is the request code, so notifications posted in different
     * milliseconds get distinct PendingIntents; a mutability flag such as FLAG_IMMUTABLE is
     * required from API 31.
     */
    private fun showNotificationWithIntent(title: String?, body: String?, intent: Intent) {
        // Build the Pending Intent to be triggered at notification click
        val pendingIntent = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(),
                intent, PendingIntent.FLAG_IMMUTABLE)
        showNotification(title, body, pendingIntent)
    }

    private fun showNotification(title: String?, body: String?, pendingIntent: PendingIntent) {
        // A notification missing its title or its body is dropped without being shown.
        if (title != null && body != null) {
            // Build Notification with Notification Compat Builder.
            val channelId = "default"
            createNotificationChannel2()
            NotificationCompat.BigTextStyle().bigText(body)

            val builder: NotificationCompat.Builder
            builder = NotificationCompat.Builder(applicationContext, channelId)
                    .setAutoCancel(true) //Automatically delete the notification
                    .setContentTitle(title) //Set the title
                    .setContentIntent(pendingIntent) //Set the intent that will fire when the user taps the notification
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_small_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(this.application.resources,
                            R.mipmap.ic_launcher))
                    .setContentText(body) //Set the message of the notification
                    .setDefaults(Notification.DEFAULT_ALL)

            val notificationManager = this.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posting with an id that is already in use replaces that notification instead of
            // adding another.
            notificationManager.notify(randomId(), builder.build())
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("notification thread %s", Thread.currentThread().name)
        super.onMessageReceived(message)

        val application = this.application as HiveApplication
        // If appComponent is still null, nothing is injected and the first read of networkStore
        // below throws UninitializedPropertyAccessException.
        application.appComponent?.inject(this)

        val notification = message.notification
        // Data-only messages have no notification part and show nothing here; FCM itself displays
        // notification messages that arrive while the app is in the background, without calling
        // this method.
        if (notification != null) {
            Timber.i("FCM Notification %s", notification)

            if (networkStore.getSession() != null) {
                val intent = Intent(this, MainActivity::class.java)
                showNotificationWithIntent(notification.title, notification.body, intent)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val application = this.application as HiveApplication
        application.appComponent?.inject(this)
        Timber.d("TokenId refreshed")
        // Syncs unconditionally, unlike HiveApplication.fetchProfileIfNeeded, so a new token leads
        // to a sync even when the profile is already marked synced.
        profileManager.syncProfile()
    }
}
