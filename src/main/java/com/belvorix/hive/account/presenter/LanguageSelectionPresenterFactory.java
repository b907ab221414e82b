/*
 * Dagger factory for LanguageSelectionPresenter. get() resolves the language manager and
 * application from their providers and builds a new presenter.
 */
package com.belvorix.hive.account.presenter;

import android.app.Application;

import com.belvorix.hive.analytics.LanguageSelectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageSelectionPresenterFactory implements Factory<LanguageSelectionPresenter> {
    @Override
    public LanguageSelectionPresenter get() {
        // Goes through the static newInstance, so each call returns a fresh presenter.
        return LanguageSelectionPresenterFactory.newInstance(this.languageManagerProvider.get(), this.applicationProvider.get());
    }

    private final Provider<LanguageSelectionManager> languageManagerProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Stores the providers only; nothing is resolved until get().
     */
    public LanguageSelectionPresenterFactory(Provider<LanguageSelectionManager> languageManagerProvider, Provider<Application> applicationProvider) {
        this.languageManagerProvider = languageManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static wrapper around the constructor.
     */
    public static LanguageSelectionPresenterFactory create(Provider<LanguageSelectionManager> languageManagerProvider, Provider<Application> applicationProvider) {
        return new LanguageSelectionPresenterFactory(languageManagerProvider, applicationProvider);
    }

    /**
     * Direct construction from resolved dependencies, with no providers involved.
     */
    public static LanguageSelectionPresenter newInstance(LanguageSelectionManager languageManager, Application application) {
        return new LanguageSelectionPresenter(languageManager, application);
    }
}
