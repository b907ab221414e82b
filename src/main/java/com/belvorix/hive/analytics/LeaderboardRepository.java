/*
 * Fetches and caches three leaderboards, all-time, daily and weekly, each as the user's rank
 * paired with the table of users. Each getter returns the cached pair when its list is non-null
 * and non-empty. Otherwise it requests the board by period name on the io scheduler, maps the
 * response through Transporter into a Leaderboard and then a rank and table Pair, and caches the
 * Single, so the repository's own subscription and the caller share one request. That subscription
 * stores the list and rank when the reply arrives; clearCache drops only the lists.
 */
package com.belvorix.hive.analytics;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.core.uimodel.Leaderboard;
import com.belvorix.hive.core.uimodel.LeaderboardUser;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.LeaderboardResponse;
import com.belvorix.hive.entity.Transporter;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import timber.log.Timber;

public final class LeaderboardRepository {
    /**
     * Each rank is -1 until its board first loads. Ranks are only returned together with a
     * non-empty list, so a cached -1 is never handed out.
     */
    private int allTimeRank;
    /**
     * Each user list is null until its board loads and again after clearCache; null or empty makes
     * the matching getter refetch.
     */
    private List<LeaderboardUser> dailyUsers;
    private int dailyRank;
    private List<LeaderboardUser> allTimeUsers;
    private List<LeaderboardUser> weeklyUsers;
    private int weeklyRank;
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;

    public LeaderboardRepository(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(hiveApi, "hiveApi");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        dailyRank = -1;
        weeklyRank = -1;
        allTimeRank = -1;
    }

    private static final Leaderboard toAllTimeUsers(LeaderboardResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the response's leaderboard section is converted; the three to...Users mappers are
        // identical apart from the board they serve.
        return Transporter.INSTANCE.toLeaderboard(it.getLeaderboard());
    }

    private static final Pair toAllTimePair(Leaderboard it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The Pair's first value is the rank and its second the table. The store methods read them
        // back in this order.
        return new Pair(it.getRank(), it.getTable());
    }

    private static final void storeAllTime(LeaderboardRepository this$0, Pair t) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.allTimeUsers = (List) t.getSecond();
        // Pair is used raw here, so the rank comes back as Object and is cast to Number before
        // being stored as an int.
        this$0.allTimeRank = ((Number) t.getFirst()).intValue();
    }

    private static final Leaderboard toDailyUsers(LeaderboardResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Transporter.INSTANCE.toLeaderboard(it.getLeaderboard());
    }

    private static final Pair toDailyPair(Leaderboard it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Pair(it.getRank(), it.getTable());
    }

    private static final void storeDaily(LeaderboardRepository this$0, Pair t) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dailyUsers = (List) t.getSecond();
        this$0.dailyRank = ((Number) t.getFirst()).intValue();
    }

    private static final Leaderboard toWeeklyUsers(LeaderboardResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Transporter.INSTANCE.toLeaderboard(it.getLeaderboard());
    }

    private static final Pair toWeeklyPair(Leaderboard it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Pair(it.getRank(), it.getTable());
    }

    private static final void storeWeekly(LeaderboardRepository this$0, Pair t) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.weeklyUsers = (List) t.getSecond();
        this$0.weeklyRank = ((Number) t.getFirst()).intValue();
    }

    /**
     * The ranks are kept, but every getter checks only its list, so each rank is replaced when its
     * board is next fetched successfully.
     */
    public final void clearCache() {
        dailyUsers = null;
        allTimeUsers = null;
        weeklyUsers = null;
    }

    public final Single<Pair<Integer, List<LeaderboardUser>>> getAllTimeLeaderboard() {
        // An empty cached list counts as no cache, so an empty board is requested again on every
        // call.
        if (this.allTimeUsers != null) {
            Intrinsics.checkNotNull(allTimeUsers);
            if (!allTimeUsers.isEmpty()) {
                Timber.d("Using cached data");
                Integer rank = allTimeRank;
                List<LeaderboardUser> list = allTimeUsers;
                Intrinsics.checkNotNull(list);
                Single<Pair<Integer, List<LeaderboardUser>>> cached = Single.just(new Pair(rank, list));
                Intrinsics.checkNotNullExpressionValue(cached, "just(Pair(allTimeRank, allLeaderBoardUsers!!))");
                return cached;
            }
        }
        // "all" is the period name sent to the API for the all-time board.
        Single leaderboardApi = this.hiveApi.getLeaderboard("all").subscribeOn(this.schedulerProvider.io())
                .map(response -> toAllTimeUsers(response))
                .map(leaderboard -> toAllTimePair(leaderboard))
                .cache();
        // Starts the request now and stores the pair when it arrives. On failure it only logs, so
        // the list stays unset and the next call retries.
        leaderboardApi.subscribe((Consumer<Pair>) pair -> storeAllTime(this, pair), (Consumer<Throwable>) Timber::e);
        Intrinsics.checkNotNullExpressionValue(leaderboardApi, "dailyJobsApi");
        return leaderboardApi;
    }

    public final Single<Pair<Integer, List<LeaderboardUser>>> getDailyLeaderboard() {
        if (this.dailyUsers != null) {
            Intrinsics.checkNotNull(dailyUsers);
            if (!dailyUsers.isEmpty()) {
                Timber.d("Using cached data");
                Integer rank = dailyRank;
                List<LeaderboardUser> list = dailyUsers;
                Intrinsics.checkNotNull(list);
                Single<Pair<Integer, List<LeaderboardUser>>> cached = Single.just(new Pair(rank, list));
                Intrinsics.checkNotNullExpressionValue(cached, "just(Pair(dailyRank, dailyLeaderBoardUsers!!))");
                return cached;
            }
        }
        // Same flow as the all-time board, with the "daily" period and the daily fields.
        Single leaderboardApi = this.hiveApi.getLeaderboard("daily").subscribeOn(this.schedulerProvider.io())
                .map(response -> toDailyUsers(response))
                .map(leaderboard -> toDailyPair(leaderboard))
                .cache();
        leaderboardApi.subscribe((Consumer<Pair>) pair -> storeDaily(this, pair), (Consumer<Throwable>) Timber::e);
        Intrinsics.checkNotNullExpressionValue(leaderboardApi, "dailyJobsApi");
        return leaderboardApi;
    }

    public final Single<Pair<Integer, List<LeaderboardUser>>> getWeeklyLeaderboard() {
        if (this.weeklyUsers != null) {
            Intrinsics.checkNotNull(weeklyUsers);
            if (!weeklyUsers.isEmpty()) {
                Timber.d("Using cached data");
                Integer rank = weeklyRank;
                List<LeaderboardUser> list = weeklyUsers;
                Intrinsics.checkNotNull(list);
                Single<Pair<Integer, List<LeaderboardUser>>> cached = Single.just(new Pair(rank, list));
                Intrinsics.checkNotNullExpressionValue(cached, "just(Pair(weeklyRank, weeklyLeaderBoardUsers!!))");
                return cached;
            }
        }
        // Same flow again, with the "weekly" period and the weekly fields.
        Single leaderboardApi = this.hiveApi.getLeaderboard("weekly").subscribeOn(this.schedulerProvider.io())
                .map(response -> toWeeklyUsers(response))
                .map(leaderboard -> toWeeklyPair(leaderboard))
                .cache();
        leaderboardApi.subscribe((Consumer<Pair>) pair -> storeWeekly(this, pair), (Consumer<Throwable>) Timber::e);
        Intrinsics.checkNotNullExpressionValue(leaderboardApi, "dailyJobsApi");
        return leaderboardApi;
    }
}
