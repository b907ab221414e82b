/*
 * Runs a badge or qualifier test for one job. readIntent fetches the job's qualifier guidelines
 * and job details together, combineResponses stores them, and onDataLoaded flattens every
 * guideline's tasks into items, each tagged with a group number, before showing the first one.
 * Each answer goes out through submitAnswers, whose response updates practiceId and shows the
 * result. advance then shows the next item or, after the last one, calls submitResult to report
 * pass or fail. currentIndex moves only in showNextItem, and all requests share one lazily created
 * CompositeDisposable that onDestroy releases.
 */
package com.belvorix.hive.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.BBBadgeTaskStatusResponse;
import com.belvorix.hive.entity.BadgeTaskResultRequest;
import com.belvorix.hive.entity.BadgeTaskResultResponse;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.entity.GetBadgeQualifiersResponse;
import com.belvorix.hive.entity.GetJobResponse;
import com.belvorix.hive.entity.SendBBBadgeTaskStatusRequest;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.BadgeTasksPresenter;
import com.belvorix.hive.mvp.view.BadgeTasksView;
import com.hivereactnative.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class BadgeTestPresenter extends BasePresenter<BadgeTasksView> implements BadgeTasksPresenter {
    /**
     * Static helper that builds the argument Bundle with the same JOB_ID and IS_BADGE keys that
     * readIntent reads back.
     */
    public static final BadgeTestCompanion COMPANION = new BadgeTestCompanion();

    private final ApiService hiveApi;
    private final JobRepository badgeManager;
    private final JobsRepository jobManager;
    private final SchedulerProvider schedulerProvider;
    private final AnalyticsManager analyticsManager;
    /**
     * Created lazily by getDisposables and set back to null in onDestroy, so a later request goes
     * into a fresh container rather than a disposed one.
     */
    private CompositeDisposable disposables;
    /**
     * True until the first attachView after construction or readIntent, so the loading dialog is
     * shown once per load even if the view is attached again.
     */
    private boolean firstLoad = true;
    private List<Guideline<Box>> guidelines;
    private Job.DataClasses dataClasses;
    /**
     * Set from the qualifiers response and replaced by each answer response; it is sent with every
     * answer and with the final result.
     */
    private String practiceId = "";
    /**
     * Starts at -1 before any item is shown; showNextItem increments it before use, so the first
     * task shown is at index 0.
     */
    private int currentIndex = -1;
    /**
     * Number of items needed to pass, computed in onDataLoaded and shown in every header.
     */
    private int passingCount;
    /**
     * Tasks in guideline order, each paired with its 1-based guideline group; filled in
     * onDataLoaded.
     */
    private final ArrayList<Pair<PracticeTask<Box>, Integer>> items = new ArrayList<>();
    private Long jobId;
    private Job job;

    /**
     * Picks between the badge and qualifier analytics event names; read from IS_BADGE, which
     * defaults to true.
     */
    private boolean isBadge = true;

    /**
     * Returns the shared container, creating it on first use or after onDestroy has cleared it.
     */
    private final CompositeDisposable getDisposables() {
        CompositeDisposable disposables = this.disposables;
        if (disposables == null) {
            disposables = new CompositeDisposable();
            this.disposables = disposables;
        }
        return disposables;
    }

    /**
     * Hides progress, shows correctness, status and explanations for the answer, and keeps the
     * server's practice id for the next request.
     */
    private static final void onAnswersSubmitted(BadgeTestPresenter presenter, BBBadgeTaskStatusResponse response) {
        BaseView2 baseView = presenter.getView();
        if (baseView != null) {
            baseView.hideProgress();
        }

        BadgeTasksView view = presenter.getView();
        if (view != null) {
            view.showAnswerResult(response.getCorrect(), response.getCorrectStatus(), response.getExplanations());
        }

        presenter.practiceId = response.getPracticeId();
    }

    private static final void onAnswersSubmitError(BadgeTestPresenter presenter, Throwable throwable) {
        presenter.handleError(throwable);
    }

    /**
     * Zip combiner that runs once both requests succeed. It stores practiceId, guidelines and job,
     * then gives the view a copy of the job's data classes, or an empty list when the job has
     * none. It returns Unit only so that the zip has a value to emit.
     */
    private static final Unit combineResponses(BadgeTestPresenter presenter, GetBadgeQualifiersResponse guidelineResponse, GetJobResponse jobResponse) {
        presenter.practiceId = guidelineResponse.getPracticeId();
        Transporter transporter = Transporter.INSTANCE;
        presenter.guidelines = transporter.toGuidelines(guidelineResponse.getQualifiers());
        presenter.job = transporter.toJob(jobResponse.getJob());
        ArrayList<Job.DataClasses> dataClasses = presenter.getDataClassesList();
        BadgeTasksView view = presenter.getView();
        if (view != null) {
            ArrayList<Job.DataClasses> dataClassesCopy;
            if (dataClasses != null) {
                ArrayList<Job.DataClasses> currentDataClasses = presenter.getDataClassesList();
                Objects.requireNonNull(currentDataClasses);
                dataClassesCopy = new ArrayList<>(currentDataClasses);
            } else {
                dataClassesCopy = new ArrayList<>();
            }

            view.setDataClasses(dataClassesCopy);
        }

        return Unit.INSTANCE;
    }

    /**
     * Runs after combineResponses. It logs the start event, builds items and passingCount, then
     * shows the first task; if no guideline has tasks, it goes straight to submitResult.
     */
    private static final void onDataLoaded(BadgeTestPresenter presenter, Unit unit) {
        if (presenter.isBadge) {
            presenter.analyticsManager.logEvent("badge_start_ann");
        } else {
            presenter.analyticsManager.logEvent("qual_test_start_bb");
        }

        BaseView2 baseView = presenter.getView();
        if (baseView != null) {
            baseView.hideProgress();
        }

        List<Guideline<Box>> guidelines = presenter.guidelines;
        // guidelines was set by combineResponses before this callback runs.
        Objects.requireNonNull(guidelines);
        Iterator<Guideline<Box>> iterator = guidelines.iterator();
        int index = 0;
        // Each task is paired with the group number used to show its guidelines
        int group = 1;
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            Guideline<Box> guideline = iterator.next();
            if (!guideline.getTasks().isEmpty()) {
                // Each non-empty guideline gets nextIndex, which is its own 1-based position.
                // For example, if guideline 0 has tasks, guideline 1 is empty and guideline 2 has
                // tasks, the groups are 1 and 3.
                group = nextIndex;
                for (PracticeTask<Box> task : guideline.getTasks()) {
                    presenter.items.add(new Pair<>(task, Integer.valueOf(group)));
                }
            }
            index = nextIndex;
        }

        Job job = presenter.job;
        Double passingRatio;
        if (job == null) {
            passingRatio = null;
        } else {
            passingRatio = job.getPassingRatio();
        }

        Objects.requireNonNull(passingRatio);
        // Rounds up, so a ratio of 0.7 over 9 items gives ceil(6.3) = 7 tasks needed to pass. A
        // null ratio throws at the check above.
        presenter.passingCount = (int) Math.ceil(passingRatio * presenter.items.size());
        // An empty test skips straight to submitting the result.
        if (presenter.items.isEmpty()) {
            presenter.submitResult();
        } else {
            presenter.showNextItem();
        }

    }

    private static final void onDataLoadError(BadgeTestPresenter presenter, Throwable throwable) {
        presenter.handleError(throwable);
    }

    /**
     * Advances currentIndex and shows that task, its guidelines when needed, and a header. Callers
     * must make sure currentIndex + 1 is still inside items; advance checks this before calling.
     */
    private void showNextItem() {
        ++this.currentIndex;
        BadgeTasksView view = this.getView();
        if (view != null) {
            view.showTask(this.items.get(this.currentIndex).getFirst());
        }

        int index = this.currentIndex;
        // The guidelines are shown again only when the task starts a new group
        if (index == 0 || this.items.get(index).getSecond().intValue() != this.items.get(this.currentIndex - 1).getSecond().intValue()) {
            BadgeTasksView guidelinesView = this.getView();
            if (guidelinesView != null) {
                List<Guideline<Box>> guidelines = this.guidelines;
                Objects.requireNonNull(guidelines);
                guidelinesView.showGuidelines(guidelines, this.items.get(this.currentIndex).getSecond().intValue());
            }
        }

        BadgeTasksView headerView = this.getView();
        if (headerView != null) {
            Job job = this.job;
            String title = "";
            if (job != null) {
                String jobTitle = job.getTitle();
                if (jobTitle != null) {
                    title = jobTitle;
                }
            }

            // currentIndex + 1 turns the 0-based index into the position shown; index 0 of 5 items
            // shows 1 of 5.
            headerView.showHeader(title, this.currentIndex + 1, this.items.size(), this.passingCount);
        }

    }

    /**
     * Hides progress and logs a pass or fail event for the test type. On a pass it marks the badge
     * repository stale and the jobs repository as needing a refresh. It then shows accuracy,
     * earnings, experience and the pass flag.
     */
    private static final void onResultReceived(BadgeTestPresenter presenter, BadgeTaskResultResponse response) {
        BaseView2 baseView = presenter.getView();
        if (baseView != null) {
            baseView.hideProgress();
        }

        if (response.getPass()) {
            if (presenter.isBadge) {
                presenter.analyticsManager.logEvent("badge_complete_pass_ann");
            } else {
                presenter.analyticsManager.logEvent("qual_test_complete_pass_bb");
            }

            presenter.badgeManager.markStale();
            presenter.jobManager.markRefreshNeeded();
        } else if (presenter.isBadge) {
            presenter.analyticsManager.logEvent("badge_complete_fail_ann");
        } else {
            // Only a failed qualifier test logs how far through the items it got.
            presenter.analyticsManager.logEvent("qual_test_complete_fail_bb");
            // The integer division gives a whole percentage of the index reached; 4 of 10 gives
            // 40. Nothing is logged when there are no items.
            if (!presenter.items.isEmpty()) {
                presenter.analyticsManager.logNumber("qualifier_bb_percentage", presenter.jobId, Math.max(presenter.currentIndex, -1) * 100 / presenter.items.size());
            }
        }

        BadgeTasksView view = presenter.getView();
        if (view != null) {
            Long jobId = presenter.jobId;
            // readIntent sets jobId from getLongExtra with a fallback of -1, so it is non-null
            // once readIntent has run.
            Objects.requireNonNull(jobId);
            view.showResult(jobId, response.getAccuracy(), response.getEarnings(), response.getExperience(), response.getPass());
        }

    }

    /**
     * After the shared error handling, it tells the view that the result could not be sent, as the
     * null practiceId branch of submitResult also does.
     */
    private static final void onResultError(BadgeTestPresenter presenter, Throwable throwable) {
        presenter.handleError(throwable);
        BadgeTasksView view = presenter.getView();
        if (view != null) {
            view.showResultError();
        }

    }

    @Override
    public void onDestroy() {
        // Disposes every pending request so no response callback runs afterwards, then clears the
        // field so getDisposables can build a new container.
        super.onDestroy();
        this.getDisposables().dispose();
        this.disposables = null;
    }

    @Override
    public ArrayList<Job.DataClasses> getDataClassesList() {
        Job job = this.job;
        return job == null ? null : job.getDataClasses();
    }

    @Override
    public Job.DataClasses getDataClasses() {
        return this.dataClasses;
    }

    @Override
    public void readIntent(Intent intent) {
        this.firstLoad = true;
        this.jobId = intent.getLongExtra("JOB_ID", -1L);
        this.isBadge = intent.getBooleanExtra("IS_BADGE", true);
        BadgeTestPresenter presenter = this;
        BiFunction<GetBadgeQualifiersResponse, GetJobResponse, Unit> combiner = (guidelineResponse, jobResponse) -> combineResponses(presenter, guidelineResponse, jobResponse);
        CompositeDisposable disposables = this.getDisposables();
        Single<GetBadgeQualifiersResponse<Box>> qualifiersRequest = this.hiveApi.getBadgeQualifierBoxes(this.jobId, true);
        disposables.add(Single.zip(qualifiersRequest, this.hiveApi.getJobDetails(this.jobId), combiner).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(unit -> onDataLoaded(presenter, unit), throwable -> onDataLoadError(presenter, throwable)));
    }

    @Override
    public boolean hasDescription() {
        Job job = this.job;
        if (job != null) {
            CharSequence description = job.getDescription();
            if (description != null && description.length() > 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void showCurrentGuidelines() {
        BadgeTasksView view = this.getView();
        if (view != null) {
            List<Guideline<Box>> guidelines = this.guidelines;
            Objects.requireNonNull(guidelines);
            view.showGuidelines(guidelines, this.items.get(this.currentIndex).getSecond().intValue());
        }

    }

    @Override
    public void showTitle() {
        Job job = this.job;
        if (job != null) {
            String description = job.getDescription();
            if (description != null) {
                BadgeTasksView view = this.getView();
                if (view != null) {
                    view.showDescription(description);
                }
            }
        }

    }

    @Override
    public void onImageLoaded(boolean success) {
        String statusString = success ? "success" : "error";
        String eventName = this.isBadge ? "badge-image-loaded" : "qual-image-loaded";
        this.analyticsManager.logResult(eventName, String.valueOf(this.jobId), statusString);
    }

    @Override
    public void submitResult() {
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setMessage(R.string.sending);
        progressState.setCancelable(false);
        BaseView2 baseView = this.getView();
        if (baseView != null) {
            baseView.showProgress(progressState);
        }

        String practiceId = this.practiceId;
        // If practiceId is null nothing is sent; the progress dialog is hidden and an error shown.
        if (practiceId != null) {
            BadgeTaskResultRequest request = new BadgeTaskResultRequest(practiceId);
            CompositeDisposable disposables = this.getDisposables();
            Long jobId = this.jobId;
            Objects.requireNonNull(jobId);
            BadgeTestPresenter presenter = this;
            disposables.add(this.hiveApi.submitBadgeTaskResult(jobId, request).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(response -> onResultReceived(presenter, response), throwable -> onResultError(presenter, throwable)));
        } else {
            BadgeTasksView errorView = this.getView();
            if (errorView != null) {
                errorView.hideProgress();
                errorView.showResultError();
            }
        }

    }

    @Override
    public void submitAnswers(List<Box> result) {
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setMessage(R.string.sending);
        progressState.setCancelable(false);
        BaseView2 baseView = this.getView();
        if (baseView != null) {
            baseView.showProgress(progressState);
        }

        Long boxedJobId = this.jobId;
        Objects.requireNonNull(boxedJobId);
        long jobId = boxedJobId;
        String practiceTaskId = this.items.get(this.currentIndex).getFirst().getId();
        Objects.requireNonNull(practiceTaskId);
        Job job = this.job;
        // String.valueOf turns a missing job or format into the text "null" instead of throwing.
        String jobFormat = String.valueOf(job == null ? null : job.getFormat());
        String practiceId = this.practiceId;
        Objects.requireNonNull(practiceId);
        SendBBBadgeTaskStatusRequest request = new SendBBBadgeTaskStatusRequest(jobId, result, practiceTaskId, jobFormat, practiceId);
        BadgeTestPresenter presenter = this;
        this.getDisposables().add(this.hiveApi.submitBBBadgeTaskStatus(request).subscribeOn(this.schedulerProvider.io()).observeOn(this.schedulerProvider.ui()).subscribe(response -> onAnswersSubmitted(presenter, response), throwable -> onAnswersSubmitError(presenter, throwable)));
    }

    @Override
    public void attachView(BadgeTasksView scene) {
        super.attachView(scene);
        if (this.firstLoad) {
            this.firstLoad = false;
            ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
            progressState.setMessage(R.string.loading);
            progressState.setCancelable(false);
            BaseView2 baseView = this.getView();
            if (baseView != null) {
                baseView.showProgress(progressState);
            }
        }

    }

    @Override
    public void advance() {
        if (this.currentIndex < this.items.size() - 1) {
            this.showNextItem();
        } else {
            this.submitResult();
        }

    }

    // The contract's names for the members above.
    @Override
    public int getBoxCount() {
        return getQuestionCount();
    }

    @Override
    public Job.DataClasses getCurrentJob() {
        return getDataClasses();
    }

    @Override
    public ArrayList<Job.DataClasses> getJobs() {
        return getDataClassesList();
    }

    @Override
    public void handleIntent(Intent intent) {
        readIntent(intent);
    }

    @Override
    public boolean isSearching() {
        return hasDescription();
    }

    @Override
    public void setSaving(boolean success) {
        onImageLoaded(success);
    }

    @Override
    public void showBoxes(List<Box> list) {
        submitAnswers(list);
    }

    @Override
    public void onLoadMore() {
        advance();
    }

    @Override
    public void onRetry() {
        submitResult();
    }

    @Override
    public void showPlaceholder() {
        showTitle();
    }

    @Override
    public void hideKeyboard() {
        showCurrentGuidelines();
    }

    @Override
    public int getQuestionCount() {
        Job job = this.job;
        return job == null ? 1 : job.getQuestionCount();
    }

    public BadgeTestPresenter(ApiService hiveApi, JobRepository badgeManager, JobsRepository jobManager, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager) {
        super();
        this.hiveApi = hiveApi;
        this.badgeManager = badgeManager;
        this.jobManager = jobManager;
        this.schedulerProvider = schedulerProvider;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Has no state. build only delegates to makeArguments.
     */
    public static final class BadgeTestCompanion {
        private BadgeTestCompanion() {
        }

        public final Bundle build(long id, boolean isBadge) {
            return makeArguments(id, isBadge);
        }

        public final Bundle makeArguments(long id, boolean isBadge) {
            Bundle bundle = new Bundle();
            bundle.putLong("JOB_ID", id);
            bundle.putBoolean("IS_BADGE", isBadge);
            return bundle;
        }
    }
}
