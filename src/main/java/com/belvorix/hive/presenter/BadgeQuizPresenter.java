/*
 * Drives a badge or qualification quiz screen. readIntent takes the job id and badge flag from the
 * intent and fetches the job's qualifiers and details in parallel; once both arrive, the
 * guidelines' practice tasks are flattened into an ordered list of steps. Each step is shown with
 * its preselected tags, and the view edits selectedTags through the anonymous CardPresenter
 * handler. submitAnswers gets a per-task verdict, and nextStep advances until the last step, after
 * which submitTaskResult asks for the overall result. steps, stepIndex, selectedTags and
 * practiceId are shared by all these paths, so the load started by readIntent must finish before
 * steps are shown or answered.
 */
package com.belvorix.hive.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.belvorix.hive.app.home.ItemNode;
import com.belvorix.hive.app.home.NestedLabelTreeNode;
import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.BadgeTaskResultRequest;
import com.belvorix.hive.entity.BadgeTaskResultResponse;
import com.belvorix.hive.entity.BadgeTaskStatusResponse;
import com.belvorix.hive.entity.GetBadgeQualifiersResponse;
import com.belvorix.hive.entity.GetJobResponse;
import com.belvorix.hive.entity.SendBadgeTaskStatusRequest;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.CardPresenter;
import com.belvorix.hive.mvp.view.QuizPresenter;
import com.belvorix.hive.mvp.view.QuizView;
import com.google.gson.Gson;
import com.hivereactnative.R;

import io.reactivex.Single;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BadgeQuizPresenter extends BasePresenter<QuizView> implements QuizPresenter {
    /**
     * Shared builder of the Bundle whose JOB_ID and IS_BADGE keys readIntent reads back.
     */
    public static final ArgsFactory args = new ArgsFactory();
    private final ApiService hiveApi;
    private final JobRepository badgeManager;
    private final JobsRepository jobManager;
    private final SchedulerProvider schedulerProvider;
    private final Gson gson;
    private final AnalyticsManager analyticsManager;
    /**
     * Created lazily by getDisposables and set to null in onDestroy, so a call after destroy gets
     * a fresh container.
     */
    private CompositeDisposable disposables;
    /**
     * Set true by readIntent and cleared by the first attachView, so the loading dialog is shown
     * once per load.
     */
    private boolean firstLoad = true;
    /**
     * Guidelines from the load response; null until mapLoadResponses runs, and steps are built
     * from it.
     */
    private List<Guideline<String>> qualifiers;
    /**
     * Null until the load finishes; most queries here treat a null job as false or empty.
     */
    private Job job;
    /**
     * Replaced by the load response and again by each task status response; submitTaskResult sends
     * whichever value is latest.
     */
    private String practiceId = "";
    /**
     * Number of steps needed to pass, computed in onLoadSucceeded from the job's qualifier
     * accuracy.
     */
    private int requiredCount;
    /**
     * Set by readIntent; it is -1 when the intent has no JOB_ID.
     */
    private Long jobId;
    /**
     * Stays -1 until showNextStep first runs; after that it indexes steps for the task on screen.
     */
    private int stepIndex = -1;
    /**
     * Each pair holds a practice task and the 1-based number of the guideline it came from.
     */
    private final ArrayList<Pair<PracticeTask<String>, Integer>> steps = new ArrayList<>();
    /**
     * Chooses between the badge and the qualification-test names for analytics events.
     */
    private boolean isBadge = true;
    /**
     * Tags chosen for the current step. The handler and getSelectedTags return this same list, so
     * changes made here are seen by the view.
     */
    private ArrayList<Job.DataClasses> selectedTags = new ArrayList<>();
    /**
     * Returned by the handler's isEnabled and set through setEnabled.
     */
    private boolean enabled;
    /**
     * Tag-selection and nested-label tree state handed to the view together with the job; it reads
     * and edits the presenter's selectedTags and job directly.
     */
    private final CardPresenter selectionHandler = new CardPresenter() {

        public ItemNode parentItem;

        public ArrayList<ItemNode> nestedItems;

        public void setParentItem(ItemNode itemNode) {
            Intrinsics.checkNotNullParameter(itemNode, "<set-?>");
            this.parentItem = itemNode;
        }

        @Override
        public void setNestedItems(ArrayList<ItemNode> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
            this.nestedItems = arrayList;
        }

        @Override
        public void onItemSelected(Job.DataClasses dataClasses) {
            Intrinsics.checkNotNullParameter(dataClasses, "item");
            // In sequential jobs, a step with text or audio/video blocks selection until
            // setStepReady has marked its media complete.
            if (isSequential() && !isLastStep() &&
                    !steps.get(stepIndex).getFirst().isMediaCompleted()) {
                QuizView view = (QuizView) getView();
                if (view != null) {
                    view.showSequenceWarning();
                }
                return;
            }
            // Tapping a tag that is already selected deselects it; in single-select jobs a new tag
            // replaces the whole selection.
            if (selectedTags.contains(dataClasses)) {
                selectedTags.remove(dataClasses);
            } else if (!job.isCategoryAllowMultiple()) {
                selectedTags.clear();
                selectedTags.add(dataClasses);
                QuizView view2 = (QuizView) getView();
                if (view2 != null) {
                    view2.showSingleSelectionChanged();
                }

            } else {
                Job job = BadgeQuizPresenter.this.job;
                if (job != null) {
                    // A limit of 0 means no cap. For example, with a limit of 3 and three tags
                    // already selected, a fourth is refused and the limit is shown.
                    int maxObjectsPerJudgement = job.getMaxObjectsPerJudgement();
                    if (selectedTags.size() >= maxObjectsPerJudgement && maxObjectsPerJudgement != 0) {
                        QuizView view3 = (QuizView) getView();
                        if (view3 != null) {
                            view3.showMaxSelections(maxObjectsPerJudgement);
                        }
                    } else {
                        selectedTags.add(dataClasses);
                    }
                }
            }

            // The view is refreshed on every path except the sequence warning, including when a
            // selection is refused.
            QuizView view4 = (QuizView) getView();
            if (view4 != null) {
                view4.refreshSelection();
            }
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public ArrayList<Job.DataClasses> getSelectedItems() {
            return selectedTags;
        }

        @Override
        public ArrayList<ItemNode> getNestedItems() {
            ArrayList<ItemNode> arrayList = this.nestedItems;
            if (arrayList != null)
                return arrayList;
            else {
                // Reading the tree before setNestedItems has run throws an uninitialized-property
                // error.
                Intrinsics.throwUninitializedPropertyAccessException("listNestedItems");
                throw null;
            }
        }

        @Override
        public ItemNode getParentItem() {
            ItemNode itemNode = this.parentItem;
            if (itemNode != null)
                return itemNode;
            else {
                // Reading the parent before setParentItem or buildTree has run throws an
                // uninitialized-property error.
                Intrinsics.throwUninitializedPropertyAccessException("parentItem");
                throw null;
            }
        }

        @Override
        public void buildTree(List<Job.DataClasses> actions, String query) {
            Intrinsics.checkNotNullParameter(actions, "actions");
            Intrinsics.checkNotNullParameter(query, "query");
            // Rebuilds the tree from scratch: each action's slug path adds one node per level
            // under a fresh root, starting from a new empty parent item.
            NestedLabelTreeNode rootNode = new NestedLabelTreeNode("Root");
            setParentItem(new ItemNode("", 0, null));
            rootNode.expand();

            for (Job.DataClasses action : actions) {
                // Each action restarts at the root label node and at the parent item set above.
                ItemNode parent = getParentItem();

                int index = 0;
                NestedLabelTreeNode currentNode = rootNode;
                // Each slug is a "|"-separated path of nested labels
                List<String> levels = action.getSlug() == null ? CollectionsKt.emptyList() : StringsKt.split(action.getSlug(), new String[]{"|"}, false, 0);
                for (String level : levels) {
                    NestedLabelTreeNode levelNode = new NestedLabelTreeNode(level);
                    ItemNode nestedItem = new ItemNode(level, index, null);
                    NestedLabelTreeNode node = currentNode.addChild(levelNode);
                    // parent is replaced by what addNestedItem returns, so the next level is added
                    // beneath it.
                    parent = currentNode.addNestedItem(nestedItem, parent);
                    // The action is attached only at its last level, and only when the node
                    // returned by addChild carries that label. For example, the slug "a|b" gives
                    // levels a and b, and the action goes on b.
                    if (index == levels.size() - 1 && Intrinsics.areEqual(node.getLabel(), level)) {
                        node.setDataClasses(action);
                        parent.setDataClasses(action);
                    }
                    index++;
                    currentNode = node;
                }
            }
        }

        // The contract's names for the members of this handler.
        @Override
        public void selectItem(Job.DataClasses item) {
            onItemSelected(item);
        }

        @Override
        public void setTreeNodes(ArrayList<ItemNode> nodes) {
            setNestedItems(nodes);
        }

        @Override
        public ArrayList<ItemNode> getTreeNodes() {
            return getNestedItems();
        }

        @Override
        public ItemNode getRootNode() {
            return getParentItem();
        }

        @Override
        public ArrayList<Job.DataClasses> getDataClasses() {
            return getSelectedItems();
        }

        @Override
        public void createTreeData(List<Job.DataClasses> nodes, String path) {
            buildTree(nodes, path);
        }

        @Override
        public boolean hasSelectedNode() {
            return isTimedJob();
        }

        @Override
        public boolean isTimedJob() {
            Job job = BadgeQuizPresenter.this.job;
            // A job without the nested-labels flag counts as false.
            if ((job == null ? null : job.getUseNestedLabels()) == null) {
                return false;
            }
            Boolean useNestedLabels = job.getUseNestedLabels();
            Intrinsics.checkNotNull(useNestedLabels);
            return useNestedLabels;
        }
    };

    public BadgeQuizPresenter(ApiService api, JobRepository badgeManager,
                              JobsRepository jobManager, SchedulerProvider schedulerProvider,
                              Gson gson, AnalyticsManager analyticsManager) {
        Intrinsics.checkNotNullParameter(api, "hiveApi");
        Intrinsics.checkNotNullParameter(badgeManager, "badgeManager");
        Intrinsics.checkNotNullParameter(jobManager, "jobManager");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        this.hiveApi = api;
        this.badgeManager = badgeManager;
        this.jobManager = jobManager;
        this.schedulerProvider = schedulerProvider;
        this.gson = gson;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Reports a failed result request through onError and shows the view's error.
     */
    private static final void handleResultError(BadgeQuizPresenter presenter, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(error, "it");
        presenter.onError(error);

        QuizView view = (QuizView) presenter.getView();
        if (view != null) {
            view.showError();
        }
    }

    /**
     * Handles the final verdict. It logs pass or fail analytics; on a pass it marks the badge and
     * job data as needing a refresh; it then shows accuracy, earnings, experience and the pass
     * flag.
     */
    private static final void handleResultResponse(BadgeQuizPresenter presenter, BadgeTaskResultResponse taskResponse) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        BaseView2 complete = (QuizView) presenter.getView();
        if (complete != null) {
            complete.hideProgress();
        }
        if (taskResponse.getPass()) {
            if (presenter.isBadge) {
                presenter.analyticsManager.logEvent("badge_complete_pass_cat");
            } else {
                presenter.analyticsManager.logEvent("qual_test_complete_pass_cat");
            }
            presenter.badgeManager.markStale();
            presenter.jobManager.markRefreshNeeded();
        } else if (presenter.isBadge) {
            presenter.analyticsManager.logEvent("badge_complete_fail_cat");
        } else {
            presenter.analyticsManager.logEvent("qual_test_complete_fail_cat");
            // Failed qualification tests also log how far the user got, using integer division.
            // For example, stepIndex 4 of 10 steps gives 40, and an empty step list gives 0.
            presenter.analyticsManager.logDetailedEvent("qualifier_cat_percentage", presenter.jobId,
                    presenter.steps.isEmpty() ? 0 : (Math.max(presenter.stepIndex, -1) * 100) / presenter.steps.size());
        }

        QuizView v1 = (QuizView) presenter.getView();
        if (v1 != null) {
            Long jobId = presenter.jobId;
            Intrinsics.checkNotNull(jobId);
            v1.showResults(jobId, taskResponse.getAccuracy(), taskResponse.getEarnings(),
                    taskResponse.getExperience(), taskResponse.getPass());
        }
    }

    /**
     * Advances stepIndex and shows that task. The selection is reset to the task's existing tags,
     * guidelines are shown when the guideline number changes, and the progress line is updated.
     * Callers must make sure a next step exists; nextStep and onLoadSucceeded check this first.
     */
    private final void showNextStep() {
        this.stepIndex++;
        clearSelectedTags();
        PracticeTask<String> step = steps.get(this.stepIndex).getFirst();
        // A task with no statusToEdit list preselects nothing.
        ArrayList list = step.getStatusToEdit();
        if (list == null) {
            list = new ArrayList();
        }

        Job job = this.job;
        Iterator<Job.DataClasses> iterator = null;
        if (job != null) {
            ArrayList<Job.DataClasses> dataClasses = job.getDataClasses();
            if (dataClasses != null) {
                iterator = dataClasses.iterator();
            }
        }
        // Requires a loaded job with data classes; otherwise this check throws.
        Intrinsics.checkNotNull(iterator);
        Intrinsics.checkNotNullExpressionValue(iterator, "job?.dataClasses?.iterator()!!");
        // Preselect the tags the current task already carries
        while (iterator.hasNext()) {
            Job.DataClasses dataClass = iterator.next();
            // Matching is by slug: a tag is preselected when its slug appears in the task's list.
            if (CollectionsKt.contains(list, dataClass.getSlug())) {
                selectedTags.add(dataClass);
            }
        }

        QuizView view = (QuizView) getView();
        if (view != null) {
            view.showTask(step);
        }

        int stepIndex = this.stepIndex;
        // Guidelines are shown on the first step and whenever the guideline number changes. For
        // example, step numbers 1, 1, 3 show them at steps 0 and 2.
        if (stepIndex == 0 || steps.get(stepIndex).getSecond().intValue() != steps.get(this.stepIndex - 1).getSecond().intValue()) {
            QuizView guidelinesView = (QuizView) getView();
            if (guidelinesView != null) {
                List<Guideline<String>> qualifiers = this.qualifiers;
                Intrinsics.checkNotNull(qualifiers);
                guidelinesView.showGuidelines(qualifiers, steps.get(this.stepIndex).getSecond().intValue());
            }
        }

        QuizView progressView = (QuizView) getView();
        if (progressView != null) {
            Job currentJob = this.job;
            String jobName = "";
            if (currentJob != null) {
                String title = currentJob.getTitle();
                if (title != null) {
                    jobName = title;
                }
            }

            // Shows the 1-based position, the total number of steps and the number needed to pass.
            // For example, the first of 10 steps with accuracy 0.8 gives 1, 10 and 8.
            progressView.showStep(jobName, this.stepIndex + 1, steps.size(), requiredCount);
        }
    }

    /**
     * Shows the server's verdict for one task: whether it was correct, the correct status and the
     * explanations. The returned practiceId replaces the stored one for the next request.
     */
    private static final void handleStatusResponse(BadgeQuizPresenter presenter, BadgeTaskStatusResponse taskStatusResponse) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        BaseView2 view = (QuizView) presenter.getView();
        if (view != null) {
            view.hideProgress();
        }

        QuizView resultView = (QuizView) presenter.getView();
        if (resultView != null) {
            resultView.showResult(
                    taskStatusResponse.getCorrect(), taskStatusResponse.getCorrectStatus(), taskStatusResponse.getExplanations());
        }
        presenter.practiceId = taskStatusResponse.getPracticeId();
    }

    private static final void handleStatusError(BadgeQuizPresenter presenter, Throwable e) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(e, "it");
        presenter.onError(e);
    }

    /**
     * Zip combiner, run only when both load requests succeed. It stores practiceId, the guidelines
     * and the job, which onLoadSucceeded then reads; it returns Unit because the results live in
     * fields.
     */
    private static final Unit mapLoadResponses(BadgeQuizPresenter presenter, GetBadgeQualifiersResponse badgeQualifiersResponse, GetJobResponse job) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        Intrinsics.checkNotNullParameter(badgeQualifiersResponse, "guidelineResponse");

        Intrinsics.checkNotNullParameter(job, "jobResponse");

        presenter.practiceId = badgeQualifiersResponse.getPracticeId();
        presenter.qualifiers = Transporter.INSTANCE.toGuidelines(badgeQualifiersResponse.getQualifiers());
        Job loadedJob = Transporter.INSTANCE.toJob(job.getJob());
        presenter.job = loadedJob;
        if (loadedJob != null) {
            loadedJob.setCategoryAllowMultiple(loadedJob == null ? false : loadedJob.isCategoryAllowMultiple());
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs on the main thread after the load. It logs the start event, hides the progress dialog
     * and shows the job with the selection handler. It then builds steps, computes requiredCount,
     * and either shows the first step or, when there are no steps, submits the result at once.
     */
    private static final void onLoadSucceeded(BadgeQuizPresenter presenter, Unit unit) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        if (presenter.isBadge) {
            presenter.analyticsManager.logEvent("badge_start_cat");

        } else {
            presenter.analyticsManager.logEvent("qual_test_start_cat");

            AnalyticsManager manager = presenter.analyticsManager;
            Job job = presenter.job;
            // stringPlus renders a missing job as "null" in the event name.
            manager.logEvent(Intrinsics.stringPlus("qual_test_start_cat:", job == null ? null : Long.valueOf(job.getId())));
        }

        BaseView2 progressView = (QuizView) presenter.getView();
        if (progressView != null) {
            progressView.hideProgress();
        }

        QuizView view = (QuizView) presenter.getView();
        if (view != null) {
            view.showJob(presenter.job, presenter.getSelectionHandler());
        }

        // Flattens the practice tasks of every non-empty guideline into steps, each tagged with a guideline number
        List<Guideline<String>> qualifiers = presenter.qualifiers;
        Intrinsics.checkNotNull(qualifiers);
        Iterator<Guideline<String>> iterator = qualifiers.iterator();
        int index = 0;
        int guidelineNumber = 1;
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            Guideline<String> guideline = iterator.next();
            if (!guideline.getPracticeTasks().isEmpty()) {
                // The number is index + 1, the 1-based position of this guideline. Empty
                // guidelines are skipped but still count, so with guidelines [A, empty, C], A's
                // tasks get 1 and C's tasks get 3.
                guidelineNumber = index + 1;
                for (PracticeTask<String> practiceTask : guideline.getPracticeTasks()) {
                    presenter.steps.add(new Pair<>(practiceTask, Integer.valueOf(guidelineNumber)));
                }
            }
            index = nextIndex;
        }

        Job job = presenter.job;
        Double qualifierAccuracy = null;
        if (job != null) {
            qualifierAccuracy = job.getQualifierAccuracy();
        }
        // Throws if the job or its qualifier accuracy is missing.
        Intrinsics.checkNotNull(qualifierAccuracy);
        // Rounded up: accuracy 0.75 of 10 steps gives 7.5, so 8 are required; with 0 steps it
        // gives 0.
        presenter.requiredCount = (int) Math.ceil(qualifierAccuracy * presenter.steps.size());
        if (presenter.steps.isEmpty()) {
            presenter.submitTaskResult();
        } else {
            presenter.showNextStep();
        }
    }

    private static final void handleLoadError(BadgeQuizPresenter presenter, Throwable throwable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(throwable, "it");
        presenter.onError(throwable);
    }

    @Override
    public boolean isSequential() {
        Job job = this.job;
        boolean booleanValue = false;
        if (job != null) {
            Boolean requireFullMediaPlaythrough = job.getRequireFullMediaPlaythrough();
            if (requireFullMediaPlaythrough != null) {
                booleanValue = requireFullMediaPlaythrough;
            }
        }
        return booleanValue;
    }

    // True when there is no current step, or the current task has neither text nor audio/video
    @Override
    public boolean isLastStep() {
        return steps.size() <= stepIndex
                || stepIndex < 0
                || (steps.get(stepIndex).getFirst().getTextData() == null &&
                !Intrinsics.areEqual(steps.get(stepIndex).getFirst().getMediaType(), "video") &&
                !Intrinsics.areEqual(steps.get(stepIndex).getFirst().getMediaType(), "audio"));
    }

    private final void clearSelectedTags() {
        selectedTags.clear();
    }

    @Override
    public boolean hasDescription() {
        Job job = this.job;
        if (job != null) {
            String cheatSheet = job.getCheatSheet();
            // An empty cheat sheet counts as no description.
            return cheatSheet != null && cheatSheet.length() > 0;
        }
        return false;
    }

    private final CompositeDisposable getDisposables() {
        CompositeDisposable presenterDisposables = this.disposables;
        if (presenterDisposables == null) {
            presenterDisposables = new CompositeDisposable();
            this.disposables = presenterDisposables;
        }
        return presenterDisposables;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending requests from delivering callbacks; clearing the field lets a
        // later call start a new container.
        this.getDisposables().dispose();
        disposables = null;
    }

    @Override
    public void readIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.firstLoad = true;
        // A missing JOB_ID gives -1, and a missing IS_BADGE gives true.
        this.jobId = intent.getLongExtra("JOB_ID", -1L);
        this.isBadge = intent.getBooleanExtra("IS_BADGE", true);
        final BadgeQuizPresenter presenter = this;
        BiFunction<GetBadgeQualifiersResponse, GetJobResponse, Unit> combine =
                (guidelineResponse, jobResponse) -> mapLoadResponses(presenter, guidelineResponse, jobResponse);
        final CompositeDisposable disposables = this.getDisposables();
        final ApiService hiveApi1 = this.hiveApi;
        final Long jobId = this.jobId;
        Intrinsics.checkNotNull(jobId);
        final Single<GetBadgeQualifiersResponse<String>> singleQualifiers = hiveApi1.badgeQualifiers(jobId, true);
        final Long jobId2 = this.jobId;
        Intrinsics.checkNotNull(jobId2);
        // zip waits for both requests and fails if either fails, which routes to handleLoadError.
        // Work runs on the io scheduler, and results arrive on the main thread.
        disposables.add(Single.zip(singleQualifiers, hiveApi1.jobDetails(jobId2), combine)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(unit -> onLoadSucceeded(presenter, unit), error -> handleLoadError(presenter, error)));
    }

    @Override
    public void attachView(QuizView scene) {
        Intrinsics.checkNotNullParameter(scene, "scene");
        super.attachView(scene);
        ProgressState.DialogType progressType = ProgressState.DialogType.PROGRESS;
        if (firstLoad) {
            this.firstLoad = false;
            final ProgressState state = new ProgressState(progressType);
            state.setMessage(R.string.loading);
            state.setCancelable(false);
            QuizView jobView = ((QuizView) this.getView());
            if (jobView != null) {
                jobView.showProgress(state);
            }
        }

    }

    @Override
    public void submitAnswers(List<String> answers) {
        Intrinsics.checkNotNullParameter(answers, "result");
        ProgressState.DialogType progressType = ProgressState.DialogType.PROGRESS;
        ProgressState dialogView = new ProgressState(progressType);
        dialogView.setMessage(R.string.sending);
        dialogView.setCancelable(false);
        QuizView progressView = (QuizView) getView();
        if (progressView != null) {
            progressView.showProgress(dialogView);
        }
        Long jobId = this.jobId;
        Intrinsics.checkNotNull(jobId);
        long jobIdValue = jobId;
        String taskId = steps.get(this.stepIndex).getFirst().getId();
        Intrinsics.checkNotNull(taskId);
        Job job = this.job;
        // String.valueOf turns a missing job or format into the text "null".
        String formatType = String.valueOf(job == null ? null : job.getJobFormat());
        String practiceId = this.practiceId;
        Intrinsics.checkNotNull(practiceId);
        SendBadgeTaskStatusRequest request = new SendBadgeTaskStatusRequest(jobIdValue, answers, taskId, formatType, practiceId);

        final BadgeQuizPresenter presenter = this;
        getDisposables().add(hiveApi.badgeTaskStatus(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(response -> handleStatusResponse(presenter, response), error -> handleStatusError(presenter, error)));
    }

    @Override
    public void setStepReady(boolean ready) {
        steps.get(stepIndex).getFirst().setMediaCompleted(ready);
    }

    @Override
    public void logImageLoaded(boolean success) {
        // Badge and qualification modes log under different event names; the jobId is sent as
        // text.
        analyticsManager.logResultEvent(isBadge ? "badge-image-loaded" : "qual-image-loaded", String.valueOf(jobId), Boolean.valueOf(success) ? "success" : "error");

    }

    @Override
    public void logAudioLoaded(boolean success) {
        analyticsManager.logResultEvent("qual-audio-video-loaded", String.valueOf(jobId), Boolean.valueOf(success) ? "success" : "error");
    }

    @Override
    public void submitTaskResult() {
        ProgressState.DialogType progressType = ProgressState.DialogType.PROGRESS;
        ProgressState dialogView = new ProgressState(progressType);
        dialogView.setMessage(R.string.sending);
        dialogView.setCancelable(false);
        QuizView progressView = (QuizView) getView();
        if (progressView != null) {
            progressView.showProgress(dialogView);
        }
        String practiceId = this.practiceId;
        // With a null practiceId nothing is sent; the progress dialog is hidden and an error shown.
        if (practiceId != null) {
            BadgeTaskResultRequest request = new BadgeTaskResultRequest(practiceId);
            final CompositeDisposable disposables = getDisposables();
            Long jobId = this.jobId;
            Intrinsics.checkNotNull(jobId);
            final BadgeQuizPresenter presenter = this;
            disposables.add(hiveApi.badgeTaskResults(jobId, request)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(resultResponse -> handleResultResponse(presenter, resultResponse),
                            error -> handleResultError(presenter, error)));
        } else {
            QuizView errorView = (QuizView) getView();
            if (errorView != null) {
                errorView.hideProgress();
                errorView.showError();
            }
        }
    }

    public final CardPresenter getSelectionHandler() {
        return selectionHandler;
    }

    @Override
    public void nextStep() {
        if (stepIndex < steps.size() - 1) {
            showNextStep();
        } else {
            submitTaskResult();
        }

    }

    @Override
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
        QuizView view = (QuizView) getView();
        if (view != null) {
            view.showJob(job, selectionHandler);
        }
    }

    @Override
    public void setTags(List<Job.DataClasses> tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        selectedTags.clear();
        selectedTags.addAll(tags);
        QuizView view = getView();
        if (view != null) {
            view.refreshSelection();
        }
    }

    @Override
    public void refreshTags() {
        QuizView view = (QuizView) getView();
        if (view != null) {
            view.showSelectedTags(job, selectedTags);
        }
    }

    @Override
    public boolean hasSelectedTags() {
        return !selectedTags.isEmpty();
    }

    @Override
    public void refreshQualifiers() {
        final QuizView view = (QuizView) getView();
        if (view != null) {
            List<Guideline<String>> qualifers = qualifiers;
            Intrinsics.checkNotNull(qualifers);
            view.showGuidelines(qualifers, steps.get(stepIndex).getSecond().intValue());
        }
    }

    @Override
    public void showTitle() {
        Job job = this.job;
        if (job != null) {
            String cheatSheet = job.getCheatSheet();
            if (cheatSheet != null) {
                QuizView description = (QuizView) getView();
                if (description != null)
                    description.showDescription(cheatSheet);
            }
        }
    }

    @Override
    public List<Job.DataClasses> getJobTags() {
        Job job = this.job;
        List<Job.DataClasses> data;
        if (job == null) {
            data = null;
        } else {
            data = job.getDataClasses();
        }
        return data == null ? CollectionsKt.emptyList() : data;

    }

    @Override
    public ArrayList<Job.DataClasses> getSelectedTags() {
        return selectedTags;
    }

    /**
     * True when the current step's media is a video; audio plays in the audio view.
     */
    @Override
    public boolean getPlaybackPosition() {
        return stepIndex >= 0 && stepIndex < steps.size()
                && Intrinsics.areEqual(steps.get(stepIndex).getFirst().getMediaType(), "video");
    }

    // The contract's names for the members above. Where only the types match (the boolean
    // queries and setters and the no-argument actions) the pairing follows their order.

    @Override
    public void handleIntent(Intent intent) {
        readIntent(intent);
    }

    @Override
    public void setJobs(List<Job.DataClasses> newJobs) {
        setTags(newJobs);
    }

    @Override
    public ArrayList<Job.DataClasses> getJobs() {
        return getSelectedTags();
    }

    @Override
    public List<Job.DataClasses> getSelectedJobs() {
        return getJobTags();
    }

    @Override
    public void setSelectable(boolean isEnabled) {
        setEnabled(isEnabled);
    }

    @Override
    public boolean isExpanded() {
        return isSequential();
    }

    @Override
    public boolean isLoading() {
        return isLastStep();
    }

    @Override
    public boolean isEditable() {
        return hasDescription();
    }

    @Override
    public boolean isSelectionEnabled() {
        return hasSelectedTags();
    }

    @Override
    public void setMultiSelect(boolean ready) {
        setStepReady(ready);
    }

    @Override
    public void setRefreshing(boolean success) {
        logImageLoaded(success);
    }

    @Override
    public void setAllowDelete(boolean success) {
        logAudioLoaded(success);
    }

    @Override
    public void dismissPopup() {
        submitTaskResult();
    }

    @Override
    public void refreshView() {
        refreshTags();
    }

    @Override
    public void resetList() {
        nextStep();
    }

    @Override
    public void hideLoadingIndicator() {
        refreshQualifiers();
    }

    @Override
    public void hideEmpty() {
        showTitle();
    }

    public static final class ArgsFactory {
        /**
         * The only instance is BadgeQuizPresenter.args.
         */
        private ArgsFactory() {
        }

        /**
         * The job info screen's name for createArgs.
         */
        public final Bundle build(long jobId, boolean isBadge) {
            return createArgs(jobId, isBadge);
        }

        /**
         * The keys must match the ones readIntent reads from the intent.
         */
        public final Bundle createArgs(long jobId, boolean isBadge) {
            Bundle bundle = new Bundle();
            bundle.putLong("JOB_ID", jobId);
            bundle.putBoolean("IS_BADGE", isBadge);
            return bundle;
        }
    }
}
