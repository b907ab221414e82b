/*
 * Builds a new JobFilterPresenter on each get call, taking a JobFilterManager and a Gson from its
 * two providers at that moment. create is a static alternative to the constructor, and newInstance
 * builds a presenter from values already in hand.
 */
package com.belvorix.hive.presenter;

import com.google.gson.Gson;

import com.belvorix.hive.analytics.JobFilterManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for JobFilterPresenter, wiring a JobFilterManager and an Gson into each new
 * instance.
 */
public final class ConfigFactory implements Factory<JobFilterPresenter> {
    private final Provider<JobFilterManager> repositoryProvider;

    private final Provider<Gson> tokenProviderProvider;

    public ConfigFactory(Provider<JobFilterManager> repository, Provider<Gson> tokenProvider) {
        this.repositoryProvider = repository;
        this.tokenProviderProvider = tokenProvider;
    }

    public static ConfigFactory create(Provider<JobFilterManager> repository, Provider<Gson> tokenProvider) {
        return new ConfigFactory(repository, tokenProvider);
    }

    public static JobFilterPresenter newInstance(JobFilterManager repository, Gson tokenProvider) {
        return new JobFilterPresenter(repository, tokenProvider);
    }

    @Override
    public JobFilterPresenter get() {
        // Both providers are queried on every call, so whether presenters share their
        // JobFilterManager or Gson depends only on how those providers are scoped.
        return newInstance(repositoryProvider.get(), tokenProviderProvider.get());
    }
}
