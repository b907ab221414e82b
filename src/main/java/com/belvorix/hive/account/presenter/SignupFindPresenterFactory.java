/*
 * Dagger factory for the argument-free SignupFindPresenter. One shared factory comes from
 * getInstance, while get and newInstance each build a new presenter.
 */
package com.belvorix.hive.account.presenter;

import dagger.internal.Factory;

public final class SignupFindPresenterFactory implements Factory<SignupFindPresenter> {
    public static SignupFindPresenterFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SignupFindPresenter newInstance() {
        return new SignupFindPresenter();
    }

    @Override
    public SignupFindPresenter get() {
        return newInstance();
    }


    /**
     * The JVM creates INSTANCE only on the first getInstance call, and class initialization
     * ensures it is created once across threads.
     */
    private static final class InstanceHolder {
        private static final SignupFindPresenterFactory INSTANCE = new SignupFindPresenterFactory();
    }
}
