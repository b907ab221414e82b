/*
 * Dagger factory for LeaderboardRepository. Each get draws an ApiService and a SchedulerProvider
 * from the stored providers and builds a new repository. newInstance takes the two dependencies
 * directly.
 */
package com.belvorix.hive.analytics;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.dagger.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeaderboardRepositoryFactory implements Factory<LeaderboardRepository> {
    private final Provider<ApiService> hiveApiProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public LeaderboardRepositoryFactory(Provider<ApiService> hiveApiProvider,
                                        Provider<SchedulerProvider> schedulerProviderProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static LeaderboardRepositoryFactory create(Provider<ApiService> hiveApiProvider,
                                                      Provider<SchedulerProvider> schedulerProviderProvider) {
        return new LeaderboardRepositoryFactory(hiveApiProvider,
                schedulerProviderProvider);
    }

    public static LeaderboardRepository newInstance(ApiService hiveApi,
                                                    SchedulerProvider schedulerProvider) {
        return new LeaderboardRepository(hiveApi,
                schedulerProvider);
    }

    @Override
    public LeaderboardRepository get() {
        // A new repository per call starts with empty leaderboards and all ranks at -1, so
        // separate instances refetch independently.
        return newInstance(hiveApiProvider.get(),
                schedulerProviderProvider.get());
    }
}
