package com.belvorix.hive.base;

import e.a.l_2;

/**
 * Caches nothing and asks for the scheduler on every getter call.
 */
public final class SchedulerProvider {
    public final l_2 getComputationScheduler() {
        l_2 scheduler = e.a.x.a_2.a();
        return scheduler;
    }

    public final l_2 getIoScheduler() {
        l_2 scheduler = e.a.x.a_2.b();
        return scheduler;
    }

    public final l_2 getMainThreadScheduler() {
        l_2 scheduler = e.a.p.b.a_2.a();
        return scheduler;
    }
}
