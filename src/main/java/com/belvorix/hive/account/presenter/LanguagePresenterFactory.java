/*
 * Dagger factory for the argument-free LanguagePresenter. One shared factory comes from
 * getInstance, while get and newInstance each build a new presenter.
 */
package com.belvorix.hive.account.presenter;

import dagger.internal.Factory;

final public class LanguagePresenterFactory implements Factory<LanguagePresenter> {
    public static LanguagePresenterFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static LanguagePresenter newInstance() {
        return new LanguagePresenter();
    }

    @Override
    public LanguagePresenter get() {
        return newInstance();
    }


    /**
     * The JVM creates INSTANCE only when getInstance first loads this holder, and class
     * initialization guarantees a single instance across threads.
     */
    private static final class InstanceHolder {
        private static final LanguagePresenterFactory INSTANCE = new LanguagePresenterFactory();
    }
}
