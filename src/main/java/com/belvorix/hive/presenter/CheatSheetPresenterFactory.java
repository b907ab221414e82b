/*
 * Dagger Factory that returns a new CheatSheetPresenter on every get call. The factory itself is
 * one shared instance, created lazily through a nested holder class.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class CheatSheetPresenterFactory implements Factory<CheatSheetPresenter> {

    private final static class Holder {
        private final static CheatSheetPresenterFactory INSTANCE = new CheatSheetPresenterFactory();
    }

    public static CheatSheetPresenterFactory getInstance() {
        return CheatSheetPresenterFactory.Holder.INSTANCE;
    }

    public static CheatSheetPresenter createPresenter() {
        return new CheatSheetPresenter();
    }

    @Override
    public CheatSheetPresenter get() {
        return createPresenter();
    }
}
