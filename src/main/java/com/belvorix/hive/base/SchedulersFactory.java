/*
 * A Dagger Factory for SchedulerProvider. Both get() and create() build a new provider on every
 * call; only the factory itself is shared, created lazily by the holder class.
 */
package com.belvorix.hive.base;

import dagger.internal.Factory;

public final class SchedulersFactory implements Factory<SchedulerProvider> {
    @Override
    public SchedulerProvider get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final SchedulersFactory INSTANCE = new SchedulersFactory();
    }

    public static SchedulersFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static SchedulerProvider create() {
        return new SchedulerProvider();
    }
}
