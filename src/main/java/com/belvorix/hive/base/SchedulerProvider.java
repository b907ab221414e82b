/*
 * Hands out RxJava schedulers. The three getters return the computation and io pools from
 * Schedulers and the Android main-thread scheduler; the class holds no state, so each call asks
 * the library again. Every other method only forwards to one of those getters.
 */
package com.belvorix.hive.base;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerProvider {
    public final Scheduler getComputationScheduler() {
        Scheduler scheduler = Schedulers.computation();
        return scheduler;
    }

    public final Scheduler getIoScheduler() {
        Scheduler scheduler = Schedulers.io();
        return scheduler;
    }

    public final Scheduler getMainThreadScheduler() {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        return scheduler;
    }

    // Other names under which callers ask for the same three schedulers.
    public final Scheduler io() {
        return getIoScheduler();
    }

    public final Scheduler ioScheduler() {
        return getIoScheduler();
    }

    public final Scheduler computation() {
        return getComputationScheduler();
    }

    /**
     * ui, main, mainThread, mainScheduler, getUiScheduler and getMainScheduler all resolve to
     * AndroidSchedulers.mainThread(), so observeOn with any of them delivers on the Android main
     * thread.
     */
    public final Scheduler ui() {
        return getMainThreadScheduler();
    }

    public final Scheduler main() {
        return getMainThreadScheduler();
    }

    public final Scheduler mainThread() {
        return getMainThreadScheduler();
    }

    public final Scheduler mainScheduler() {
        return getMainThreadScheduler();
    }

    public final Scheduler getUiScheduler() {
        return getMainThreadScheduler();
    }

    public final Scheduler getMainScheduler() {
        return getMainThreadScheduler();
    }
}
