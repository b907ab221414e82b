package com.belvorix.hive.presenter;

import android.content.Intent;
import android.content.res.Resources;

import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.analytics.NotificationManager2;
import com.hivereactnative.R;

import java.util.TimerTask;

/**
 * Runs on a Timer thread one second after auto refresh finds a task.
 */
public final class FoundTaskNotifier extends TimerTask {
    final TaskPresenter presenter;
    final Task task;

    public FoundTaskNotifier(TaskPresenter presenter, Task task) {
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public void run() {
        // Notifies only while no view is attached to show the task
        if (presenter.attachedView() == null) {
            Intent intent = presenter.getNotificationManager().createLaunchIntent();
            NotificationManager2 notificationManager = presenter.getNotificationManager();
            Resources resources = presenter.getApplication().getResources();
            Object[] formatArgs = new Object[1];
            Task foundTask = task;
            // A null task passes null as the format argument of the message. Task has no name:
            // the message is formatted with the task's delay, as in NewTaskNotifier.
            formatArgs[0] = foundTask == null ? null : foundTask.getDelay();
            notificationManager.showNotification("", resources.getString(R.string.found_new_task, formatArgs), intent);
        }
    }
}
