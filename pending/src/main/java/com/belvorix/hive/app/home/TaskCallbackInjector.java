package com.belvorix.hive.app.home;

import c.c.b.f_2;

/**
 * Injects the task callback into {@link BBTasksActivity}.
 */
public final class TaskCallbackInjector {

    /**
     * Sets the task callback on the given activity; assigns whatever is passed, including null.
     */
    public static void setTaskCallback(
        BBTasksActivity instance,
        f_2 taskCallback
    ) {
        instance.taskCallback = taskCallback;
    }

}
