package com.belvorix.hive.presenter;

import dagger.internal.Factory;

/**
 * SimpleTaskScene takes no dependencies, so one shared factory instance serves all callers.
 */
public final class ZeroArgFactory implements Factory<SimpleTaskScene> {
    @Override
    public SimpleTaskScene get() {
        return newInstance();
    }

    public static ZeroArgFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public static SimpleTaskScene newInstance() {
        return new SimpleTaskScene();
    }

    /**
     * Holder idiom: INSTANCE is created lazily and thread-safely on first getInstance() call.
     */
    private static final class SingletonHolder {
        private static final ZeroArgFactory INSTANCE = new ZeroArgFactory();
    }
}
