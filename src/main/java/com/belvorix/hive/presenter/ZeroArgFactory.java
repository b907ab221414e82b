package com.belvorix.hive.presenter;

import dagger.internal.Factory;

/**
 * FilterSortPresenter takes no dependencies, so one shared factory instance serves all callers.
 */
public final class ZeroArgFactory implements Factory<FilterSortPresenter> {
    @Override
    public FilterSortPresenter get() {
        return newInstance();
    }

    public static ZeroArgFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public static FilterSortPresenter newInstance() {
        return new FilterSortPresenter();
    }

    /**
     * Holder idiom: INSTANCE is created lazily and thread-safely on first getInstance() call.
     */
    private static final class SingletonHolder {
        private static final ZeroArgFactory INSTANCE = new ZeroArgFactory();
    }
}
