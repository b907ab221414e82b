package com.belvorix.hive.analytics;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.belvorix.hive.common.SchedulerProvider;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.JobsResponse;
import com.belvorix.hive.entity.Transporter;

import e.a.d_2;
import e.a.m_2;
import e.a.s.f_2;

import h.p.c.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import l.b.a_2;

/**
 * Caches the filtered job list and an id-to-job index. Both are rebuilt together by a network
 * fetch.
 */
public final class JobsRepository {
    private List<Job> cachedJobs;
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private final RemoteConfigManager announcementManager;
    private final SharedPreferences preferences;
    private boolean refreshNeeded;
    private final HashMap<Long, Job> jobsById;

    public JobsRepository(ApiService hiveApi, SchedulerProvider schedulerProvider, RemoteConfigManager announcementManager, SharedPreferences preferences) {
        i_2.e(hiveApi, "hiveApi");
        i_2.e(schedulerProvider, "schedulerProvider");
        i_2.e(announcementManager, "announcementManager");
        i_2.e(preferences, "preferences");
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.announcementManager = announcementManager;
        this.preferences = preferences;
        // Starts out needing a refresh, so the first getJobs always reaches the network.
        refreshNeeded = true;
        jobsById = new HashMap<>();
    }

    @SuppressLint("CheckResult")
    public final m_2<List<Job>> getJobs(boolean forceRefresh) {
        // The cache is used only when no refresh is pending, a list exists and the caller did not
        // force a refresh. An empty cached list still counts as a hit.
        if (!refreshNeeded && cachedJobs != null && !forceRefresh) {
            n.a.a_2.a("Using cached jobs", new Object[0]);
            List<Job> jobs = cachedJobs;
            i_2.c(jobs);
            // A copy is returned, so callers cannot change the cached list.
            m_2<List<Job>> cached = m_2.q(new ArrayList<>(jobs));
            i_2.d(cached, "just(ArrayList(jobs!!))");
            return cached;
        }
        // Cleared before the fetch, so a failed request leaves the cache stale without asking for
        // another refresh.
        refreshNeeded = false;
        n.a.a_2.a("fetching new jobs", new Object[0]);
        final ArrayList arrayList = new ArrayList<Job>();
        // the api's first argument is left at its declared default
        m_2 jobsApi = ApiService.DefaultImpls.getJobs$default(this.hiveApi, false, 1, null)
                .r(response -> clearJobCache(this, response))
                .y()
                .o(response -> toJobObservable(response))
                .n(job -> isActiveStatus(job))
                .n(job -> isVisibleJob(this, job))
                .n(job -> isNotAnnounced(this, job))
                .i(arrayList, (list, job) -> collectJob(this, list, job))
                .r(list -> asList(list))
                .x(this.schedulerProvider.io())
                .g();
        // The stream is cached and subscribed here to fill cachedJobs. The caller's subscription
        // shares that single request.
        jobsApi.v((f_2<List>) list -> cacheJobs(this, list), (f_2<Throwable>) n.a.a_2::e);
        i_2.d(jobsApi, "jobsApi");
        return jobsApi;
    }

    public final void clearCache() {
        cachedJobs = null;
        jobsById.clear();
    }

    public final Job getJobById(long jobId) {
        return jobsById.get(Long.valueOf(jobId));
    }

    public final void markRefreshNeeded() {
        refreshNeeded = true;
    }

    public final boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    /**
     * The index is emptied only once a response arrives, so an error keeps the old lookups.
     */
    private static final JobsResponse clearJobCache(JobsRepository this$0, JobsResponse t) {
        i_2.e(this$0, "this$0");
        i_2.e(t, "it");
        this$0.jobsById.clear();
        return t;
    }

    private static final a_2<Job> toJobObservable(JobsResponse t) {
        i_2.e(t, "it");
        return d_2.r(Transporter.INSTANCE.toJob(t));
    }

    private static final boolean isActiveStatus(Job job) {
        i_2.e(job, "it");
        // Only ACTIVE, APPLIED and DEACTIVATED jobs are kept. Any other state is dropped before it
        // is cached or indexed.
        return job.getState() == Job.JobState.ACTIVE || job.getState() == Job.JobState.APPLIED || job.getState() == Job.JobState.DEACTIVATED;
    }

    private static final boolean isVisibleJob(JobsRepository this$0, Job job) {
        i_2.e(this$0, "this$0");
        i_2.e(job, "it");
        return this$0.announcementManager.isMultiPassJobsEnabled() || !job.isMultiPass();
    }

    private static final boolean isNotAnnounced(JobsRepository this$0, Job job) {
        i_2.e(this$0, "this$0");
        i_2.e(job, "it");
        // Jobs whose ids appear in the remote hidden list are never indexed.
        return !this$0.announcementManager.getHiddenJobIds().contains(job.getJobId());
    }

    private static final void collectJob(JobsRepository this$0, List list, Job job) {
        i_2.e(this$0, "this$0");
        // The index is filled as jobs pass the filters, so getJobById sees only visible jobs.
        this$0.jobsById.put(job.getJobId(), job);
        list.add(job);
    }

    private static final List asList(List t) {
        i_2.e(t, "it");
        return t;
    }

    private static final void cacheJobs(JobsRepository this$0, List t) {
        i_2.e(this$0, "this$0");
        this$0.cachedJobs = t;
    }

}
