/*
 * Runs once on a java.util.Timer thread, one second after a new task arrives during auto-refresh.
 * When no view is attached by then, it posts a notification with the launch intent, and the
 * notification text carries the task's delay.
 */
package com.belvorix.hive.presenter;

import android.content.Intent;

import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.analytics.NotificationManager2;
import com.hivereactnative.R;

import java.util.TimerTask;

public final class NewTaskTimerTask extends TimerTask {
    final TaskPresenter2 presenter;
    final Task task;

    public NewTaskTimerTask(TaskPresenter2 presenter, Task task) {
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public void run() {
        if (presenter.getView() == null) {
            Intent intent = presenter.getNotificationManager().createLaunchIntent();
            NotificationManager2 notificationManager = presenter.getNotificationManager();
            // A null task still formats the string, with a null delay.
            String string = presenter.getApplication().getResources().getString(R.string.found_new_task, new Object[]{this.task == null ? null : this.task.getDelay()});
            notificationManager.postNotification("", string, intent);
        }

    }
}
