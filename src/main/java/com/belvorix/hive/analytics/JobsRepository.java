/*
 * Loads the job list from the API and keeps only jobs in the ACTIVE, APPLIED or DEACTIVATED state
 * that remote config allows to be shown. It caches both the list and an id lookup map. getJobs
 * returns a copy of the cached list unless forceRefresh is set, refreshNeeded is true or nothing
 * is cached yet. Otherwise it builds a cached Single, subscribes to it once itself to store the
 * result, and returns it, so the caller shares that one request. refreshNeeded starts true and is
 * cleared when a fetch begins; markRefreshNeeded and refresh set it again, while clearCache drops
 * the list and the map.
 */
package com.belvorix.hive.analytics;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.JobsResponse;
import com.belvorix.hive.entity.Transporter;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Publisher;

import timber.log.Timber;

public final class JobsRepository {
    /**
     * Stays null until the first fetch succeeds. It is set by the repository's own subscription in
     * getJobs, not by callers.
     */
    private List<Job> cachedJobs;
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private final RemoteConfigManager announcementManager;
    private final SharedPreferences preferences;
    /**
     * Cleared as soon as a fetch starts, not when it succeeds. After a failed first fetch,
     * cachedJobs is still null, so the next call refetches. After a failed later fetch, the older
     * list keeps being served.
     */
    private boolean refreshNeeded;
    /**
     * Filled by collectJob during each fetch and holds only jobs that passed every filter;
     * getJobById reads from it.
     */
    private final HashMap<Long, Job> jobsById;

    public JobsRepository(ApiService hiveApi, SchedulerProvider schedulerProvider, RemoteConfigManager announcementManager, SharedPreferences preferences) {
        Intrinsics.checkNotNullParameter(hiveApi, "hiveApi");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(announcementManager, "announcementManager");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.announcementManager = announcementManager;
        this.preferences = preferences;
        refreshNeeded = true;
        jobsById = new HashMap<>();
    }

    @SuppressLint("CheckResult")
    public final Single<List<Job>> getJobs(boolean forceRefresh) {
        if (!refreshNeeded && cachedJobs != null && !forceRefresh) {
            Timber.d("Using cached jobs", new Object[0]);
            List<Job> jobs = cachedJobs;
            Intrinsics.checkNotNull(jobs);
            // Returns a copy, so a caller changing its list does not change the cache.
            Single<List<Job>> cached = Single.just(new ArrayList<>(jobs));
            Intrinsics.checkNotNullExpressionValue(cached, "just(ArrayList(jobs!!))");
            return cached;
        }
        refreshNeeded = false;
        Timber.d("fetching new jobs", new Object[0]);
        final ArrayList arrayList = new ArrayList<Job>();
        // the api's first argument is left at its declared default
        Single jobsApi = this.hiveApi.fetchJobs()
                .map(response -> clearJobCache(this, response))
                .toFlowable()
                .flatMap(response -> toJobObservable(response))
                .filter(job -> isActiveStatus(job))
                .filter(job -> isVisibleJob(this, job))
                .filter(job -> isNotAnnounced(this, job))
                .collectInto(arrayList, (list, job) -> collectJob(this, list, job))
                .map(list -> asList(list))
                .subscribeOn(this.schedulerProvider.io())
                .cache();
        // This subscription starts the request at once, even if the caller never subscribes.
        // Because of cache(), the caller's subscription reuses the same response. Errors are only
        // logged here; the caller gets them through its own subscription.
        jobsApi.subscribe((Consumer<List>) list -> cacheJobs(this, list), (Consumer<Throwable>) Timber::e);
        Intrinsics.checkNotNullExpressionValue(jobsApi, "jobsApi");
        return jobsApi;
    }

    public final void clearCache() {
        cachedJobs = null;
        jobsById.clear();
    }

    public final Job getJobById(long jobId) {
        return jobsById.get(Long.valueOf(jobId));
    }

    /**
     * markRefreshNeeded under the name the transcription test presenter calls it by.
     */
    public final void refresh() {
        markRefreshNeeded();
    }

    /**
     * Same as getJobById, under the name the task screens use.
     */
    public final Job getJob(long jobId) {
        return getJobById(jobId);
    }

    public final void markRefreshNeeded() {
        refreshNeeded = true;
    }

    public final boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    private static final JobsResponse clearJobCache(JobsRepository this$0, JobsResponse t) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(t, "it");
        // The map is cleared only once a response arrives, so a failed fetch leaves the previous
        // lookup entries in place.
        this$0.jobsById.clear();
        return t;
    }

    private static final Publisher<Job> toJobObservable(JobsResponse t) {
        Intrinsics.checkNotNullParameter(t, "it");
        return Flowable.fromIterable(Transporter.INSTANCE.toJob(t));
    }

    private static final boolean isActiveStatus(Job job) {
        Intrinsics.checkNotNullParameter(job, "it");
        // Jobs in any other state are dropped before the remaining filters run.
        return job.getState() == Job.JobState.ACTIVE || job.getState() == Job.JobState.APPLIED || job.getState() == Job.JobState.DEACTIVATED;
    }

    private static final boolean isVisibleJob(JobsRepository this$0, Job job) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(job, "it");
        // Multi-pass jobs pass only while remote config enables them; other jobs always pass this
        // check.
        return this$0.announcementManager.isMultiPassJobsEnabled() || !job.getMultiPass();
    }

    private static final boolean isNotAnnounced(JobsRepository this$0, Job job) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(job, "it");
        // For example, a job whose id is in the hidden set is dropped even when its state is
        // ACTIVE.
        return !this$0.announcementManager.getHiddenJobIds().contains(job.getJobId());
    }

    private static final void collectJob(JobsRepository this$0, List list, Job job) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // If two jobs share an id, the later one replaces the earlier in the map, while both stay
        // in the list.
        this$0.jobsById.put(job.getJobId(), job);
        list.add(job);
    }

    private static final List asList(List t) {
        Intrinsics.checkNotNullParameter(t, "it");
        return t;
    }

    private static final void cacheJobs(JobsRepository this$0, List t) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.cachedJobs = t;
    }

}
