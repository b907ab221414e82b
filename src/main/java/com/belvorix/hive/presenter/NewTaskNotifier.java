/*
 * Posts a system notification announcing a found task when run, but only if the presenter has no
 * view attached at that moment. It reaches the presenter's notification manager, application and
 * scene through the presenter's static accessors, and builds a launch intent for the notification.
 */
package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;

import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.core.uimodel.Task;
import com.hivereactnative.R;

import java.util.TimerTask;

public final class NewTaskNotifier extends TimerTask {
    final SharedFeature sharedFeature;
    final Task task;
   public NewTaskNotifier(SharedFeature presenter, Task task) {
       sharedFeature = presenter;
       this.task = task;
    }

    @Override
    public void run() {
        // Only notify when no view is attached to show the new task.
        if (SharedFeature.access$getScene(sharedFeature) == null) {
            Intent intent = SharedFeature.access$getNotificationManager$p(sharedFeature).createLaunchIntent();
            NotificationManager2 notificationManager = SharedFeature.access$getNotificationManager$p(sharedFeature);
            String title = "";
            Application application = SharedFeature.access$getApplication$p(sharedFeature);
            Resources resources = application.getResources();
            int messageId = R.string.found_new_task;
            // The delay is the only format argument for found_new_task; a null task passes null in
            // its place.
            Object[] formatArgs = new Object[]{task == null ? null : task.getDelay()};
            String message = resources.getString(messageId, formatArgs);
            notificationManager.postNotification(title, message, intent);
        }
    }
}
