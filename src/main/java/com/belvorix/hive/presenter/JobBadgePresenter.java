/*
 * Shows either one badge or one job, depending on the "ID" and "IS_BADGE" arguments that
 * restoreState reads, and picks what status to show once the scene appears. bindScene looks up the
 * badge in badgeManager or the job in jobManager and shows it. It also stores the result in
 * selectedBadge or job, and onSceneShown later reads those fields. onSceneShown shows the status
 * for a badge that has a qualification job id or for a job in the APPLIED state. Otherwise it
 * shows the job details, checking the device clock against the server first when asked to and when
 * automatic time is off. restoreState must run before bindScene, or the lookups use id -1 in badge
 * mode.
 */
package com.belvorix.hive.presenter;

import android.app.Application;
import android.os.Bundle;

import com.belvorix.hive.app.home.HomeView;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.util.HiveUtilsKt;
import com.belvorix.hive.util.TimeFormatter;
import com.belvorix.hive.mvp.view.JobDetailView;
import com.belvorix.hive.mvp.view.JobDetailsView;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

public final class JobBadgePresenter extends BasePresenter<JobDetailsView> implements JobDetailView {
    public static final Companion Companion = new Companion();

    /** Kotlin callers' (the job feed's) form of Companion.createArguments. */
    public static Bundle createExtras(long jobId, boolean isBadge) {
        return Companion.createArguments(jobId, isBadge);
    }
    private final JobRepository badgeManager;
    private final JobsRepository jobManager;
    private final Application application;
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private final AnalyticsManager analyticsManager;
    /**
     * An empty HomeView implementation, created once and passed to the scene with every badge or
     * job it shows.
     */
    private final HomeView badgeListener;
    private Job job;
    private boolean isBadge;
    /**
     * Stays -1 until restoreState replaces it with the id from the arguments.
     */
    private long jobId = -1L;
    private Job.Badge selectedBadge;

    public static final class Companion {
        private Companion() {
        }

        public final Bundle createArguments(long jobId, boolean isBadge) {
            Bundle bundle = new Bundle();
            bundle.putLong("ID", jobId);
            bundle.putBoolean("IS_BADGE", isBadge);
            return bundle;
        }
    }

    public JobBadgePresenter(JobRepository badgeManager, JobsRepository jobManager, Application application, ApiService hiveApi, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager) {
        this.badgeManager = badgeManager;
        this.jobManager = jobManager;
        this.application = application;
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.analyticsManager = analyticsManager;
        this.isBadge = true;
        this.badgeListener = new HomeView() {
        };
    }

    /**
     * When automatic time is on, the device clock is accepted without a check. Otherwise the
     * server time is fetched on the IO scheduler and handled on the main thread. A failed fetch is
     * only logged, so the job details are then not shown.
     */
    private final void fetchServerTime() {
        if (!HiveUtilsKt.isAutoTimeEnabled(this.application)) {
            hiveApi.getServerTime().subscribeOn(schedulerProvider.getIoScheduler()).observeOn(schedulerProvider.getMainThreadScheduler()).subscribe(response -> onServerTimeReceived(response), throwable -> timber.log.Timber.e(throwable));
        } else {
            bindJobToScene();
        }
    }

    private final void onServerTimeReceived(ResponseBody response) throws IOException, JSONException {
        long currentTime = System.currentTimeMillis();
        // The server time must be in the same milliseconds as System.currentTimeMillis for the
        // check below to work. For example, a gap of 60,999 ms divides to 60 and passes, while a
        // gap of 61,000 ms gives 61 and blocks, in either direction because of Math.abs.
        long serverTime = Transporter.INSTANCE.toServerTime(response);
        String serverTimeText = TimeFormatter.INSTANCE.formatDate(serverTime, "");
        String localTimeText = TimeFormatter.INSTANCE.formatDate(currentTime, "");
        // A device clock more than a minute away from the server clock blocks the job
        if (Math.abs((currentTime - serverTime) / 1000) > ((long) 60)) {
            JobDetailsView view = getScene();
            if (view != null) {
                view.showTimeMismatch(serverTimeText, localTimeText);
            }
            // On a mismatch the event is logged and the method returns before bindJobToScene, so
            // the job details stay hidden.
            this.analyticsManager.logEvent("job_time_mismatch");
            return;
        }
        bindJobToScene();
    }

    /**
     * Does nothing when no scene is bound or when job is null, which is always the case in badge
     * mode because only the job path sets it.
     */
    private final void bindJobToScene() {
        JobDetailsView view = getScene();
        if (view != null && job != null) {
            view.showJobDetails(job.getJobId(), job.getJobFormat(), job.isCategoryAllowMultiple());
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A missing "ID" gives 0 and a missing "IS_BADGE" gives false, so a bare bundle switches
        // the presenter to job mode for job 0.
        this.jobId = bundle.getLong("ID");
        this.isBadge = bundle.getBoolean("IS_BADGE");
    }

    @Override
    public Job.Badge getBadge(long jobId) {
        // Looks up any id in the badge repository and leaves selectedBadge unchanged.
        return this.badgeManager.getJobById(jobId);
    }

    public final Job.Badge getSelectedBadge() {
        return this.selectedBadge;
    }

    @Override
    public void bindScene(JobDetailsView scene) {
        super.bindScene(scene);
        // Badge mode returns on every branch, so the job lookup below runs only in job mode. The
        // badge is shown only when the lookup finds one.
        if (this.isBadge) {
            Job.Badge jobById = this.badgeManager.getJobById(this.jobId);
            this.selectedBadge = jobById;
            if (jobById != null) {
                JobDetailsView view = getScene();
                if (view != null) {
                    Job.Badge badge = getSelectedBadge();
                    view.showBadgeDetails(badge, this.badgeListener);
                    return;
                }
                return;
            }
            return;
        }
        Job job = this.jobManager.getJobById(this.jobId);
        this.job = job;
        if (job == null) {
            // An unknown job id flags the job repository for a refresh, but showJob is still
            // called below with the null job.
            this.jobManager.markRefreshNeeded();
        }
        JobDetailsView view2 = getScene();
        if (view2 != null) {
            view2.showJob(this.job, this.badgeListener);
        }
    }

    @Override
    public void onSceneShown(boolean checkServerTime) {
        // The cases are checked in order: a badge in badge mode, then an APPLIED job, then the
        // server time check when it is requested, and finally a plain bindJobToScene.
        if (this.isBadge) {
            JobDetailsView view = getScene();
            if (view != null) {
                Job.Badge badge = this.selectedBadge;
                Long qualificationJobId = null;
                if (badge != null) {
                    qualificationJobId = badge.getQualificationJobId();
                }
                // Nothing is shown when the selected badge or its qualification job id is missing.
                if (qualificationJobId == null) {
                    return;
                }
                long longValue = qualificationJobId.longValue();
                Job.Badge badge2 = this.selectedBadge;
                // badge2 cannot be null here, because qualificationJobId is non-null only when the
                // selected badge was non-null.
                view.showStatus(longValue, badge2.getJobFormat(), this.isBadge);
            }
        } else if ((this.job != null ? this.job.getState() : null) == Job.JobState.APPLIED) {
            JobDetailsView view2 = getScene();
            if (view2 != null) {
                long jobId = this.job.getJobId();
                Job job2 = this.job;
                view2.showStatus(jobId, job2.getJobFormat(), this.isBadge);
            }
        } else if (checkServerTime) {
            fetchServerTime();
        } else {
            bindJobToScene();
        }
    }
}
