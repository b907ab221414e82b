package com.belvorix.hive.app.home;

import com.google.gson.Gson;

/**
 * Injects the task callback into {@link BBTasksActivity}.
 */
public final class TaskCallbackInjector {

    /**
     * Sets the task callback on the given activity; assigns whatever is passed, including null.
     */
    public static void setTaskCallback(
        BBTasksActivity instance,
        Gson taskCallback
    ) {
        instance.gson = taskCallback;
    }

}
