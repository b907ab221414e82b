/*
 * Keeps an in-memory copy of the badge list fetched through the API service, with an id index, and
 * maps a badge's format, lock state, test flag and difficulty to a drawable resource id. getJobs
 * drives the cache. While the stale flag is set or no list is held, it starts a shared network
 * request whose own subscription fills jobs and jobsById. Otherwise it returns a copy of the held
 * list. refresh and markStale only raise the flag, so refetching waits for the next getJobs call.
 */
package com.belvorix.hive.analytics;

import android.annotation.SuppressLint;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.entity.GetBadgesResponse;
import com.belvorix.hive.entity.Transporter;
import com.hivereactnative.R;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public final class JobRepository {

    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    /**
     * Null until a fetch delivers and again after clearJobs; getJobs treats null the same as a
     * stale cache.
     */
    private List<Job.Badge> jobs;
    /**
     * Fetches only put into this map, so a refetch overwrites ids it returns again but keeps ids
     * it no longer returns until clearJobs empties the map.
     */
    private final HashMap<Long, Job.Badge> jobsById = new HashMap<Long, Job.Badge>();
    /**
     * Starts true so the first getJobs call goes to the network.
     */
    private boolean stale = true;
    private final HashMap<String, Integer> iconMap = new HashMap<String, Integer>();

    public JobRepository(final ApiService hiveApi, final SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(hiveApi, "hiveApi");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * markStale under the name the transcription test presenter calls it by.
     */
    public final void refresh() {
        markStale();
    }

    public final void markStale() {
        this.stale = true;
    }

    /**
     * Leaves stale alone, but a null jobs field is enough to make the next getJobs call fetch
     * again.
     */
    public final void clearJobs() {
        jobs = null;
        jobsById.clear();
    }

    @SuppressLint("CheckResult")
    public final Single<List<Job.Badge>> getJobs() {
        if (stale || jobs == null) {
            // Cleared before the request completes, so a second call during the fetch falls into
            // the cached branch; if jobs is still null there, Single.just(new ArrayList<>(null)) throws.
            stale = false;
            Timber.d("fetching new jobs");
            // cache() runs the request once and replays its result or error to every subscriber,
            // so the internal subscription below and the caller share one call; subscribeOn moves
            // the work onto the io scheduler.
            final Single<List<Job.Badge>> jobsApi = hiveApi.getBadges()
                    .map((GetBadgesResponse response) -> Transporter.INSTANCE.toBadges(response.getBadges()))
                    .subscribeOn(schedulerProvider.io()).cache();
            // The returned stream is cached; this subscription fills the local cache as a side effect.
            jobsApi.subscribe(badges -> {
                jobs = badges;
                for (Job.Badge badge : badges) {
                    jobsById.put(badge.getId(), badge);
                }
            }, Timber::e);
            // The caller gets the same cached Single, so a failed request reaches the caller as an
            // error, while the internal subscriber only logs it and leaves jobs and jobsById
            // unchanged.
            return jobsApi;
        } else {
            Timber.d("Using cached jobs");
            // A copy, so callers that modify the returned list do not change the held one.
            return Single.just(new ArrayList<>(jobs));
        }
    }

    public final Job.Badge getJobById(final long id) {
        // Returns null for any id not delivered by a fetch since the last clearJobs, including
        // every id before the first fetch completes.
        return jobsById.get(id);
    }

    public final int getIconResId(final Job.JobFormat jobType, final boolean isTest,
                     final boolean isLocked, final int difficulty) {
        Intrinsics.checkNotNullParameter(jobType, "jobType");
        // Keys are built as prefix, lock state, optional test marker, then level, and any format
        // other than BOUNDING_BOX gets the cat_ prefix. For example, BOUNDING_BOX, unlocked, test
        // and difficulty 7 give bb_ + unlocked_ + test_ + 5 = bb_unlocked_test_5.
        String key = jobType == Job.JobFormat.BOUNDING_BOX ? "bb_" : "cat_";
        key += isLocked ? "locked_" : "unlocked_";
        key += isTest ? "test_" : "";
        // Difficulties outside 1..5 fall back to the level 5 icon.
        key += (difficulty >= 1 && difficulty <= 5) ? difficulty : 5;
        if (iconMap.isEmpty()) {
            populateIconMap();
        }
        // populateIconMap holds all 40 combinations (2 prefixes × 2 lock states × test or not × 5
        // levels), so every key built above is present and the unboxed result is never null.
        return iconMap.get(key);
    }

    public final boolean isStale() {
        return stale;
    }

    private void populateIconMap() {
        iconMap.put("cat_locked_1", R.drawable.ic_cat_locked_1);
        iconMap.put("cat_locked_2", R.drawable.ic_cat_locked_2);
        iconMap.put("cat_locked_3", R.drawable.ic_cat_locked_3);
        iconMap.put("cat_locked_4", R.drawable.ic_cat_locked_4);
        iconMap.put("cat_locked_5", R.drawable.ic_cat_locked_5);
        iconMap.put("cat_unlocked_1", R.drawable.ic_cat_unlocked_1);
        iconMap.put("cat_unlocked_2", R.drawable.ic_cat_unlocked_2);
        iconMap.put("cat_unlocked_3", R.drawable.ic_cat_unlocked_3);
        iconMap.put("cat_unlocked_4", R.drawable.ic_cat_unlocked_4);
        iconMap.put("cat_unlocked_5", R.drawable.ic_cat_unlocked_5);
        iconMap.put("cat_locked_test_1", R.drawable.ic_cat_locked_test_1);
        iconMap.put("cat_locked_test_2", R.drawable.ic_cat_locked_test_2);
        iconMap.put("cat_locked_test_3", R.drawable.ic_cat_locked_test_3);
        iconMap.put("cat_locked_test_4", R.drawable.ic_cat_locked_test_4);
        iconMap.put("cat_locked_test_5", R.drawable.ic_cat_locked_test_5);
        iconMap.put("cat_unlocked_test_1", R.drawable.ic_cat_unlocked_test_1);
        iconMap.put("cat_unlocked_test_2", R.drawable.ic_cat_unlocked_test_2);
        iconMap.put("cat_unlocked_test_3", R.drawable.ic_cat_unlocked_test_3);
        iconMap.put("cat_unlocked_test_4", R.drawable.ic_cat_unlocked_test_4);
        iconMap.put("cat_unlocked_test_5", R.drawable.ic_cat_unlocked_test_5);
        iconMap.put("bb_locked_1", R.drawable.ic_bb_locked_1);
        iconMap.put("bb_locked_2", R.drawable.ic_bb_locked_2);
        iconMap.put("bb_locked_3", R.drawable.ic_bb_locked_3);
        iconMap.put("bb_locked_4", R.drawable.ic_bb_locked_4);
        iconMap.put("bb_locked_5", R.drawable.ic_bb_locked_5);
        iconMap.put("bb_unlocked_1", R.drawable.ic_bb_unlocked_1);
        iconMap.put("bb_unlocked_2", R.drawable.ic_bb_unlocked_2);
        iconMap.put("bb_unlocked_3", R.drawable.ic_bb_unlocked_3);
        iconMap.put("bb_unlocked_4", R.drawable.ic_bb_unlocked_4);
        iconMap.put("bb_unlocked_5", R.drawable.ic_bb_unlocked_5);
        iconMap.put("bb_locked_test_1", R.drawable.ic_bb_locked_test_1);
        iconMap.put("bb_locked_test_2", R.drawable.ic_bb_locked_test_2);
        iconMap.put("bb_locked_test_3", R.drawable.ic_bb_locked_test_3);
        iconMap.put("bb_locked_test_4", R.drawable.ic_bb_locked_test_4);
        iconMap.put("bb_locked_test_5", R.drawable.ic_bb_locked_test_5);
        iconMap.put("bb_unlocked_test_1", R.drawable.ic_bb_unlocked_test_1);
        iconMap.put("bb_unlocked_test_2", R.drawable.ic_bb_unlocked_test_2);
        iconMap.put("bb_unlocked_test_3", R.drawable.ic_bb_unlocked_test_3);
        iconMap.put("bb_unlocked_test_4", R.drawable.ic_bb_unlocked_test_4);
        iconMap.put("bb_unlocked_test_5", R.drawable.ic_bb_unlocked_test_5);
    }
}
