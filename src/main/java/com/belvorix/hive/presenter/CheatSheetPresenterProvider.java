/*
 * Dagger Factory whose get returns a new LegalTermsPresenter on every call. One shared instance of
 * the factory is created lazily through a nested holder class.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class CheatSheetPresenterProvider implements Factory<LegalTermsPresenter> {

    private final static class Holder {
        private final static CheatSheetPresenterProvider INSTANCE = new CheatSheetPresenterProvider();
    }

    public static CheatSheetPresenterProvider getInstance() {
        return CheatSheetPresenterProvider.Holder.INSTANCE;
    }

    public static LegalTermsPresenter createPresenter() {
        return new LegalTermsPresenter();
    }

    @Override
    public LegalTermsPresenter get() {
        return createPresenter();
    }
}
