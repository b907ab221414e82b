package com.belvorix.hive.analytics;

import com.belvorix.hive.common.SchedulerProvider;
import com.belvorix.hive.core.uimodel.Leaderboard;
import com.belvorix.hive.core.uimodel.LeaderboardUser;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.LeaderboardResponse;
import com.belvorix.hive.entity.Transporter;

import e.a.m_2;
import e.a.s.f_2;

import h.g_2;
import h.p.c.i_2;

import java.util.List;

/**
 * Keeps daily, weekly and all-time leaderboards separately, each as a user list plus the current
 * user's rank.
 */
public final class LeaderboardRepository {
    private int allTimeRank;
    private List<LeaderboardUser> dailyUsers;
    private int dailyRank;
    private List<LeaderboardUser> allTimeUsers;
    private List<LeaderboardUser> weeklyUsers;
    private int weeklyRank;
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;

    public LeaderboardRepository(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        i_2.e(hiveApi, "hiveApi");
        i_2.e(schedulerProvider, "schedulerProvider");
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        // -1 marks a rank that has not been loaded yet.
        dailyRank = -1;
        weeklyRank = -1;
        allTimeRank = -1;
    }

    private static final Leaderboard toAllTimeUsers(LeaderboardResponse it) {
        i_2.e(it, "it");
        return Transporter.INSTANCE.toLeaderboard(it.getLeaderboard());
    }

    private static final g_2 toAllTimePair(Leaderboard it) {
        i_2.e(it, "it");
        return new g_2(it.getRank(), it.getTable());
    }

    private static final void storeAllTime(LeaderboardRepository this$0, g_2 t) {
        i_2.e(this$0, "this$0");
        this$0.allTimeUsers = (List) t.d();
        this$0.allTimeRank = ((Number) t.c()).intValue();
    }

    private static final Leaderboard toDailyUsers(LeaderboardResponse it) {
        i_2.e(it, "it");
        return Transporter.INSTANCE.toLeaderboard(it.getLeaderboard());
    }

    private static final g_2 toDailyPair(Leaderboard it) {
        i_2.e(it, "it");
        return new g_2(it.getRank(), it.getTable());
    }

    private static final void storeDaily(LeaderboardRepository this$0, g_2 t) {
        i_2.e(this$0, "this$0");
        this$0.dailyUsers = (List) t.d();
        this$0.dailyRank = ((Number) t.c()).intValue();
    }

    private static final Leaderboard toWeeklyUsers(LeaderboardResponse it) {
        i_2.e(it, "it");
        return Transporter.INSTANCE.toLeaderboard(it.getLeaderboard());
    }

    private static final g_2 toWeeklyPair(Leaderboard it) {
        i_2.e(it, "it");
        return new g_2(it.getRank(), it.getTable());
    }

    private static final void storeWeekly(LeaderboardRepository this$0, g_2 t) {
        i_2.e(this$0, "this$0");
        this$0.weeklyUsers = (List) t.d();
        this$0.weeklyRank = ((Number) t.c()).intValue();
    }

    /**
     * Ranks are left as they are. Only the lists are dropped, which is enough to force a refetch.
     */
    public final void clearCache() {
        dailyUsers = null;
        allTimeUsers = null;
        weeklyUsers = null;
    }

    public final m_2<g_2<Integer, List<LeaderboardUser>>> getAllTimeLeaderboard() {
        // An empty cached list is treated as missing, so an empty board is fetched again on every
        // call.
        if (this.allTimeUsers != null) {
            i_2.c(allTimeUsers);
            if (!allTimeUsers.isEmpty()) {
                n.a.a_2.a("Using cached data");
                Integer rank = allTimeRank;
                List<LeaderboardUser> list = allTimeUsers;
                i_2.c(list);
                m_2<g_2<Integer, List<LeaderboardUser>>> cached = m_2.q(new g_2(rank, list));
                i_2.d(cached, "just(Pair(allTimeRank, allLeaderBoardUsers!!))");
                return cached;
            }
        }
        m_2 leaderboardApi = this.hiveApi.getLeaderboard("all").x(this.schedulerProvider.io())
                .r(response -> toAllTimeUsers(response))
                .r(leaderboard -> toAllTimePair(leaderboard))
                .g();
        // Caches the request and subscribes here to store the result. The caller's subscription
        // reuses the same response.
        leaderboardApi.v((f_2<g_2>) pair -> storeAllTime(this, pair), (f_2<Throwable>) n.a.a_2::e);
        i_2.d(leaderboardApi, "dailyJobsApi");
        return leaderboardApi;
    }

    public final m_2<g_2<Integer, List<LeaderboardUser>>> getDailyLeaderboard() {
        if (this.dailyUsers != null) {
            i_2.c(dailyUsers);
            if (!dailyUsers.isEmpty()) {
                n.a.a_2.a("Using cached data");
                Integer rank = dailyRank;
                List<LeaderboardUser> list = dailyUsers;
                i_2.c(list);
                m_2<g_2<Integer, List<LeaderboardUser>>> cached = m_2.q(new g_2(rank, list));
                i_2.d(cached, "just(Pair(dailyRank, dailyLeaderBoardUsers!!))");
                return cached;
            }
        }
        // The daily board follows the same flow as the all-time board, fetched with the "daily"
        // key.
        m_2 leaderboardApi = this.hiveApi.getLeaderboard("daily").x(this.schedulerProvider.io())
                .r(response -> toDailyUsers(response))
                .r(leaderboard -> toDailyPair(leaderboard))
                .g();
        leaderboardApi.v((f_2<g_2>) pair -> storeDaily(this, pair), (f_2<Throwable>) n.a.a_2::e);
        i_2.d(leaderboardApi, "dailyJobsApi");
        return leaderboardApi;
    }

    public final m_2<g_2<Integer, List<LeaderboardUser>>> getWeeklyLeaderboard() {
        if (this.weeklyUsers != null) {
            i_2.c(weeklyUsers);
            if (!weeklyUsers.isEmpty()) {
                n.a.a_2.a("Using cached data");
                Integer rank = weeklyRank;
                List<LeaderboardUser> list = weeklyUsers;
                i_2.c(list);
                m_2<g_2<Integer, List<LeaderboardUser>>> cached = m_2.q(new g_2(rank, list));
                i_2.d(cached, "just(Pair(weeklyRank, weeklyLeaderBoardUsers!!))");
                return cached;
            }
        }
        // The weekly board follows the same flow, fetched with the "weekly" key.
        m_2 leaderboardApi = this.hiveApi.getLeaderboard("weekly").x(this.schedulerProvider.io())
                .r(response -> toWeeklyUsers(response))
                .r(leaderboard -> toWeeklyPair(leaderboard))
                .g();
        leaderboardApi.v((f_2<g_2>) pair -> storeWeekly(this, pair), (f_2<Throwable>) n.a.a_2::e);
        i_2.d(leaderboardApi, "dailyJobsApi");
        return leaderboardApi;
    }
}
