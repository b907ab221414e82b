/*
 * Drives the task screen of one job. handleIntent reads the job id and the multi-select flag and
 * loads the job, and attach subscribes to the task stream. Each emitted task is stored, timed from
 * that moment and shown with its saved statuses restored as the selection. The anonymous
 * CardPresenter lets the tree view read and toggle the shared selectedItems list under the job's
 * single-choice, multi-choice and maximum-count rules. setFilters saves the selection with the
 * seconds since the task was shown and requests the next task, while setTagFilters saves and
 * returns to the previous one; setCategories runs a two-minute auto-refresh that resubmits every
 * two seconds and posts notifications when no view is attached. hideEmpty needs the job id from
 * handleIntent, and the save paths need a current task with an id.
 */
package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.gson.Gson;

import com.belvorix.hive.app.home.ItemNode;
import com.belvorix.hive.app.home.NestedLabelTreeNode;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobViewModel;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.Media;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.CardPresenter;
import com.belvorix.hive.mvp.view.TasksPresenter;
import com.belvorix.hive.mvp.view.TasksView;
import com.hivereactnative.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.google.gson.JsonNull;
import timber.log.Timber;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Presenter of the task screen: shows the tasks of a job, keeps the selected
 * data classes and submits the results.
 */
public final class TaskPresenter2 extends
  BasePresenter<TasksView> implements TasksPresenter {

    /**
     * Single shared instance that builds the argument Bundle; handleIntent later reads its JOB_ID
     * and ALLOW_MULTIPLE keys back from the intent.
     */
    public static final Companion Companion = new Companion();

    /**
     * The job info screen's name for the same argument factory.
     */
    public static final Companion companion = Companion;
    
    /**
     * Source of the current job and tasks: it supplies the job, statuses, data classes and legal
     * terms, saves results, loads the next or previous task and reports offered tasks to the
     * listener set in observeTasks.
     */
    private final JobViewModel tasksManager;
    private final SchedulerProvider schedulerProvider;
    /**
     * Used only to look up the job by jobId in hasSelectedNode, and to mark a refresh as needed on
     * attach.
     */
    private final JobsRepository jobManager;
    private final AnalyticsManager analyticsManager;
    private final Gson gson;
    private final Application application;
    private final NotificationManager2 notificationManager;
    
    /**
     * Stores the collaborators as given and prepares the empty selection and the tree callback, so
     * both exist before any view attaches.
     */
    public TaskPresenter2(
      JobViewModel tasksManager,
      SchedulerProvider schedulerProvider,
      JobsRepository jobManager,
      AnalyticsManager analyticsManager,
      Gson gson,
      Application application,
      NotificationManager2 notificationManager
    ) {
        super();
        this.tasksManager = tasksManager;
        this.schedulerProvider = schedulerProvider;
        this.jobManager = jobManager;
        this.analyticsManager = analyticsManager;
        this.gson = gson;
        this.application = application;
        this.notificationManager = notificationManager;
        // Starts true so that the first attach adds the loading card.
        this.firstLoad = true;
        this.selectedItems = (ArrayList<Job.DataClasses>) new ArrayList();
        // Callback handed to the view on every showTree call. It reads and edits the presenter's
        // own selectedItems list and flags, so the view and the presenter share one selection.
        this.selectionCallback = new CardPresenter() {
            
            // Root of the ItemNode tree; each createTreeData call replaces it.
            public ItemNode rootNode;
            // Set by the view through setTreeNodes and handed back unchanged by getTreeNodes.
            public ArrayList<ItemNode> treeNodes;
            
            public void setRootNode(ItemNode node) {
                rootNode = node;
            }
            
            @Override
            public void setTreeNodes(ArrayList<ItemNode> nodes) {
                treeNodes = nodes;
            }
            
            // Toggles one data class in the shared selection under the job's rules, then asks the
            // view to redraw.
            @Override
            public void selectItem(Job.DataClasses item) {
                // Locks selection while media still has to be played. This applies when the job
                // requires a full playthrough, the task is not editable, and a task exists whose
                // media is neither completed nor expired. In that case the tap only hides the
                // keyboard.
                if (TaskPresenter2.this.isExpanded() && !TaskPresenter2.this.isEditable()) {
                    Task currentTask = TaskPresenter2.this.task;
                    if ((currentTask == null || currentTask.isMediaCompleted()) == false) {
                        Task sameTask = TaskPresenter2.this.task;
                        if ((sameTask == null || sameTask.isTaskExpired()) == false) {
                            TasksView view = TaskPresenter2.this.getView();
                            if (view != null) {
                                view.hideKeyboard();
                            }
                            return;
                        }
                    }
                }
                // A tap on an already selected item removes it; this works even when the limit has
                // been reached.
                if (TaskPresenter2.this.selectedItems.contains(item)) {
                    TaskPresenter2.this.selectedItems.remove(item);
                } else {
                    // Single-choice jobs replace the whole selection with the tapped item.
                    if (Boolean.valueOf(TaskPresenter2.this.tasksManager.getJob().isCategoryAllowMultiple()).booleanValue() == false) {
                        TaskPresenter2.this.selectedItems.clear();
                        TaskPresenter2.this.selectedItems.add(item);
                        TasksView view = TaskPresenter2.this.getView();
                        if (view != null) {
                            view.showLoading3();
                        }
                    } else {
                        // In the multi-choice branch a null job adds nothing.
                        Job job = TaskPresenter2.this.tasksManager.getJob();
                        if (job != null) {
                            int maxObjects = job.getMaxObjectsPerJudgement();
                            // A limit of zero means any number of items may be selected.
                            if (TaskPresenter2.this.selectedItems.size() >= maxObjects && maxObjects != 0) {
                                TasksView view = TaskPresenter2.this.getView();
                                if (view != null) {
                                    view.setStatus(maxObjects);
                                }
                            } else {
                                TaskPresenter2.this.selectedItems.add(item);
                            }
                        }
                    }
                }
                // Reached after every change, and after a rejected tap, so the view redraws from
                // the current list.
                TasksView view = TaskPresenter2.this.getView();
                if (view != null) {
                    view.showEmpty();
                }
            }
            
            @Override
            public boolean isEnabled() {
                return TaskPresenter2.this.enabled;
            }
            
            @Override
            public ArrayList<Job.DataClasses> getDataClasses() {
                return TaskPresenter2.this.selectedItems;
            }
            
            @Override
            public ArrayList<ItemNode> getTreeNodes() {
                return this.treeNodes;
            }
            
            @Override
            public ItemNode getRootNode() {
                return this.rootNode;
            }
            
            // Builds two parallel trees from the data classes' slugs: a label tree under an
            // expanded "Root" node and an ItemNode tree under an empty root at depth 0.
            @Override
            public void createTreeData(List<Job.DataClasses> actions, String query) {
                NestedLabelTreeNode currentNode;
                // Local label tree; only the ItemNode root is kept on the callback.
                NestedLabelTreeNode root = new NestedLabelTreeNode("Root");
                setRootNode(new ItemNode("", 0, null));
                root.expand();
                for (Job.DataClasses dataClass : actions) {
                    ItemNode parentItem = this.getRootNode();
                    String slug = dataClass.getSlug();
                    List labels;
                    if (slug == null) {
                        labels = null;
                    } else {
                        // Kotlin split with no limit, so the slug "A|B|C" gives the path A, B, C
                        // from the top level down.
                        labels = StringsKt.split(slug, new String[] { "|" }, false, 0);
                    }
                    // A null slug gives an empty path, so that data class adds no nodes.
                    if (labels == null) {
                        labels = CollectionsKt.emptyList();
                    } else {
                        labels = StringsKt.split(dataClass.getSlug(), new String[] { "|" }, false, 0);
                    }
                    Iterator iterator = labels.iterator();
                    // Each slug starts again from the label root and the ItemNode root, with depth
                    // 0 for its top label.
                    currentNode = root;
                    int depth = 0;
                    while ((iterator.hasNext())) {
                        int nextDepth = depth + 1;
                        String label = (String) iterator.next();
                        NestedLabelTreeNode labelNode = new NestedLabelTreeNode(label);
                        ItemNode itemNode = new ItemNode(label, depth, null);
                        // The nodes these calls return become the parents for the next label, so
                        // each label nests under the one before it.
                        NestedLabelTreeNode childNode = currentNode.addChild(labelNode);
                        parentItem = currentNode.addNestedItem(itemNode, parentItem);
                        // Only the last label gets the data class, and only when the returned item
                        // node carries that label. For "Animal|Dog", depth 1 equals size 2 minus
                        // 1, so the Dog node is bound.
                        if (depth == labels.size() - 1 && Objects.equals(parentItem.getValue(), label)) {
                            childNode.setDataClasses(dataClass);
                            parentItem.setDataClass(dataClass);
                        }
                        depth = nextDepth;
                        currentNode = childNode;
                    }
                }
            }
            
            // Reports the job's useNestedLabels flag, looked up by jobId in the jobs repository.
            @Override
            public boolean hasSelectedNode() {
                Boolean useNestedLabels;
                Long id = TaskPresenter2.this.jobId;
                if (id != null) {
                    Job job = TaskPresenter2.this.jobManager.getJob((long) id);
                    if (job != null) {
                        useNestedLabels = job.getUseNestedLabels();
                    } else {
                        useNestedLabels = null;
                    }
                } else {
                    useNestedLabels = null;
                }
                // A missing job id, a missing job or an unset flag all give false.
                if (useNestedLabels == null) return false;
                Long sameId = TaskPresenter2.this.jobId;
                if (sameId != null) {
                    Job job = TaskPresenter2.this.jobManager.getJob((long) sameId);
                    if (job != null) {
                        useNestedLabels = job.getUseNestedLabels();
                    } else {
                        useNestedLabels = null;
                    }
                } else {
                    useNestedLabels = null;
                }
                Objects.requireNonNull(useNestedLabels);
                return (Boolean) useNestedLabels;
            }
        };
    }

    /**
     * Set by setMultiSelect and read by the callback's isEnabled.
     */
    private boolean enabled;
    /**
     * Returned as the same instance by the callback's getDataClasses and by getJobs, so the view
     * sees every change in place.
     */
    private final ArrayList<Job.DataClasses> selectedItems;

    /**
     * Taken from the ALLOW_MULTIPLE extra and reported by isScrolling.
     */
    private boolean allowMultiple;

    /**
     * Keeps the flag so that attach can replay it onto a newly attached view, and pushes it to the
     * current view if there is one.
     */
    private final void setRefreshing2(boolean value) {
        this.refreshing = value;
        TasksView view = getScene();
        if (view != null)
            view.setRefreshing(value);
    }

    /**
     * Main-thread handler for the list that hideEmpty loads; it passes the list to showItems.
     */
    private static final void onTasksLoaded(TaskPresenter2 presenter, List list) {
        {
            TasksView view = presenter.getScene();
            if (view != null) {
                view.showItems(list);
            }
        }
    }

    /**
     * Each poll tick resubmits the same result through setFilters, but only while no submission is
     * pending. setFilters sets resultPending, and the next task arriving clears it, so at most one
     * submission is in flight.
     */
    private static final void onRefreshTick(TaskPresenter2 presenter,
      List<String> result, Long tick) {
        {
            if (!presenter.resultPending) {
                presenter.setFilters(result);
            }
        }
    }

    /**
     * Poll errors are dropped; in RxJava an error also ends the interval subscription.
     */
    private static final void onRefreshError(Throwable throwable) {
    }

    /**
     * Millisecond timestamp of when the current task was received; saves send the seconds elapsed
     * since then.
     */
    private long startTime;

    /**
     * Null until handleIntent runs, and -1 when the intent has no JOB_ID extra.
     */
    private Long jobId;

    /**
     * Set when the countdown ends with no view attached; the next attach then turns off the
     * auto-refresh text and clears it.
     */
    private boolean autoRefreshPending;

    /**
     * Main-thread handler for each task emitted by observeTask: it resets the screen for that task
     * and restores its selection.
     */
    private static final void onSceneAdded(TaskPresenter2 presenter,
      Pair<Task, Boolean> pair) {
        {
            // A task arriving ends any pending submission, which lets the auto-refresh poll submit
            // again.
            presenter.resultPending = false;
            BaseView2 baseView = presenter.getScene();
            if (baseView != null) {
                baseView.hideLoading();
            }
            TasksView view = presenter.getScene();
            if (view != null) {
                List dataClasses = presenter.tasksManager.getJob().getDataClasses();
                Objects.requireNonNull(dataClasses);
                // A null data-class list throws here, before the title is shown.
                view.showTree(dataClasses, presenter.selectionCallback);
            }
            TasksView messageView = presenter.getScene();
            if (messageView != null) {
                Job job = presenter.tasksManager.getJob();
                // Falls back to an empty title when the job or its title is missing.
                String title = "";
                if (job != null && job.getTitle() != null) {
                    title = job.getTitle();
                }
                messageView.showTitle(title);
            }
            // Registers the task listener again on each emission.
            presenter.observeTasks();
            // The field must be set before updateTask, because getStatusList reads the field and
            // not the argument.
            presenter.task = pair.getFirst();
            presenter.startTime = System.currentTimeMillis();
            Timber.d("Arlo onSceneAdded" + pair.getFirst());
            presenter.updateTask(pair.getFirst(), (pair.getSecond()));
            // Legal terms are offered only for a non-null task that has no legal terms info. The
            // view gets a field-for-field copy of the manager's terms, or null when the manager
            // has none.
            if (presenter.task != null && presenter.task.getLegalTermsInfo() == null) {
                LegalTerms legalTerm = presenter.tasksManager.getLegalTerms();
                LegalTerms legalTermCopy = legalTerm != null ? LegalTerms.copy$default(legalTerm, null, 0, 0L, 7, null) : null;
                TasksView tasksView = presenter.getScene();
                if (tasksView != null) {
                    tasksView.showError(legalTermCopy);
                }
            }
        }
    }

    /**
     * Two-minute countdown started by setCategories; stop cancels it, and so does a new-task offer
     * during auto-refresh.
     */
    private CountDownTimer autoRefreshTimer;

    /**
     * Current task, or null when there is none; the save paths, status lookup and media checks all
     * read it.
     */
    private Task task;

    /**
     * handleIntent sets it again, so only the first attach after a new intent adds the loading
     * card.
     */
    private boolean firstLoad;

    /**
     * Created lazily by getDisposables. start and stop dispose it and set it to null, because
     * RxJava disposes anything added to an already disposed composite at once.
     */
    private CompositeDisposable disposables;

    /**
     * Two-second poll from setCategories; the countdown's end, a new-task offer and stop each
     * dispose it.
     */
    private Disposable pollSubscription;

    /**
     * Last refreshing state, replayed on attach.
     */
    private boolean refreshing;

    /**
     * True from setFilters until the next task arrives, or until an existing task is offered while
     * no view is attached.
     */
    private boolean resultPending;

    /**
     * Handles the job loaded in handleIntent: it stores the task, starts its timer and logs
     * job_start_cat. Drawing the task is left to the observeTask subscription made in attach.
     */
    private static final void onJobParsed(TaskPresenter2 presenter, Pair<Task, Boolean> pair) {
        {
            BaseView2 baseView = presenter.getScene();
            if (baseView != null) {
                baseView.hideLoading();
            }
            presenter.task = pair.getFirst();
            presenter.startTime = System.currentTimeMillis();
            presenter.analyticsManager.logEvent("job_start_cat");
            Timber.d("Arlo parseExtras :: " + pair.getFirst() + " ::: " + presenter.jobId);
        }
    }

    /**
     * Load failures go to the base presenter's handleError.
     */
    private static final void onJobError(TaskPresenter2 presenter,
      Throwable throwable) {
        {
            presenter.handleError(throwable);
        }
    }

    /**
     * Kept outside the composite, so start does not cancel the job load; only stop disposes it.
     */
    private Disposable jobSubscription;

    /**
     * True while the countdown runs; only then does a new-task offer stop polling and schedule the
     * notification check.
     */
    private boolean autoRefreshing;

    /**
     * Connects the manager's task and countdown events to the view.
     */
    private final void observeTasks() {
        this.tasksManager
                .setTaskListener(
                        new JobViewModel.TaskTimerListener() {

                            @Override
                            public void onTaskOffered(Task newTask, boolean isNewTask) {
                                // A new task during auto-refresh stops the countdown and the poll,
                                // then checks after one second on a fresh java.util.Timer whether
                                // a notification is needed.
                                if (isNewTask) {
                                    if (TaskPresenter2.this.autoRefreshing) {
                                        CountDownTimer timer = TaskPresenter2.this.autoRefreshTimer;
                                        if (timer != null) {
                                            timer.cancel();
                                        }

                                        Disposable subscription = TaskPresenter2.this.pollSubscription;
                                        if (subscription != null) {
                                            subscription.dispose();
                                        }

                                        TaskPresenter2.this.setRefreshing2(false);
                                        (new Timer())
                                                .schedule(
                                                        new NewTaskTimerTask(
                                                                TaskPresenter2.this,
                                                                newTask
                                                        )
                                                        , 1000L
                                                );
                                    }
                                } else if (TaskPresenter2.this.getView() == null) {
                                    // An offer of an existing task while no view is attached
                                    // clears the pending flag, so polling can submit again.
                                    TaskPresenter2.this.resultPending = false;
                                }

                            }

                            @Override
                            public void onCountdownTick(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
                                TasksView v = TaskPresenter2.this.getView();
                                if (v != null) {
                                    v.setPadding(paddingLeft, paddingRight, paddingTop, paddingBottom);
                                }

                            }

                            @Override
                            public void onFinalCountdown() {
                                TasksView v = TaskPresenter2.this.getView();
                                if (v != null) {
                                    v.showProgress();
                                }

                            }

                            @Override
                            public void onCountdownFinished() {
                                TasksView v = TaskPresenter2.this.getView();
                                if (v != null) {
                                    v.hideProgress();
                                }

                            }
                        });
    }

    /**
     * Rebuilds the selection from the statuses saved for the task and shows the task. A null task
     * skips the rebuild.
     */
    private final void updateTask(Task task, boolean complete) {
        Timber.d("Arlo updateTask ::::" + task);
        if (task != null) {
            Timber.d("Arlo updateTask :::: not null");
            // Reads this.task, not the argument, so it throws unless the field holds a task with
            // an id.
            List statusList = getStatusList();
            if (statusList == null) {
                statusList = new ArrayList();
            }
            // When nothing is stored yet, the task's statusToEdit JSON (unless it is JSON null) is
            // parsed with Gson into a list of strings.
            if (statusList.isEmpty() && task.getStatusToEdit() != null && !Objects.equals(
                    JsonNull.INSTANCE, task.getStatusToEdit())) {
                Object statuses = this.gson.fromJson(task.getStatusToEdit(), new StringListTypeToken().getType());
                statusList = (List) statuses;
            }
            // Selects each job data class whose slug is in the list: statuses ["cat", "dog"]
            // select the classes with those slugs and no others.
            this.selectedItems.clear();
            for (Job.DataClasses dataClass : this.tasksManager.getJob().getDataClasses()) {
                if (CollectionsKt.contains(statusList, dataClass.getSlug())) {
                    this.selectedItems.add(dataClass);
                }
            }
        }
        Timber.d("Arlo updateTask :::: end getScene");
        // showDetails runs even for a null task, and only a null task logs real_no_more_task with
        // the job id.
        TasksView view = getScene();
        if (view != null) {
            view.showDetails(task, complete);
        }
        if (task == null) {
            this.analyticsManager.logDetailedEvent("real_no_more_task", this.jobId, null);
        }

    }

    /**
     * Read by NewTaskTimerTask and the countdown to load notification strings.
     */
    public Application getApplication() {
        return application;
    }

    public NotificationManager2 getNotificationManager() {
        return notificationManager;
    }

    /**
     * Public alias of getScene used by the listener, NewTaskTimerTask and the countdown, which
     * treat null as no view attached.
     */
    public TasksView getView(){
        return getScene();
    }

    /**
     * Returns the current composite, creating a new one when the last one was dropped.
     */
    private final CompositeDisposable getDisposables() {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        CompositeDisposable result = disposables;
        return result;
    }

    /**
     * Disposes the composite and drops it, so earlier subscriptions stop and the next add goes
     * into a fresh composite.
     */
    @Override
    public void start() {
        super.start();
        getDisposables().dispose();
        disposables = null;
    }

    /**
     * Passed to showTree in onSceneAdded and setMultiSelect.
     */
    private final CardPresenter selectionCallback;

    /**
     * Submits the current selection and moves on to the next task, marking the submission as
     * pending until that task arrives.
     */
    @Override
    public void setFilters(List<String> result) {
        this.resultPending = true;
        ProgressState progressState = new ProgressState(
                ProgressState.DialogType.PROGRESS
        );
        progressState.setTotal(R.string.loading);
        // The card is built with the loading text and visibility false, the same way attach builds
        // it.
        progressState.setVisible(false);
        BaseView2 baseView = getScene();
        if (baseView != null) {
            baseView.addCard(progressState);
        }
        try {
            // Without a task or a task id nothing is saved, but the next task is still requested.
            if (task != null)
            {
                String taskId = task.getTaskId();
                if (taskId != null) {
                    // The duration is in seconds: with startTime 10000 and now 14500, it sends
                    // 4.5.
                    tasksManager.saveResult(
                            taskId, result,
                            (System.currentTimeMillis() - startTime) / 1000D
                    );
                }
            }
            tasksManager.loadNextTask();
        } catch (Exception exception) {
            // A failure hides loading and falls back to updateTask with no task, which shows the
            // empty state and logs real_no_more_task.
            BaseView2 view = getScene();
            if (view != null) {
                view.hideLoading();
            }
            Timber.d("Arlo updateTask :::: error", exception);
            updateTask(null, false);
            Timber.e(exception);
        }
    }

    /**
     * Throws when there is no current task or the task has no id.
     */
    public List<String> getStatusList(){
            String taskId = task == null ? null : task.getTaskId();
            Objects.requireNonNull(taskId);
            return tasksManager.getStatuses(taskId);
    }

    /**
     * Replaces the whole selection with the given tags and asks the view to redraw.
     */
    @Override
    public void setSelectable(List<Job.DataClasses> tags) {
        selectedItems.clear();
        selectedItems.addAll(tags);
        TasksView view = getScene();
        if (view != null) {
            view.showEmpty();

        }

    }

    /**
     * Cancels the job load, clears the manager and stops every subscription and the countdown.
     */
    @Override
    public void stop() {
        super.stop();
        Disposable subscription = jobSubscription;
        if (subscription != null) {
                subscription.dispose();
        }
        tasksManager.clear();
        getDisposables().dispose();
        disposables = null;
        Disposable poll = pollSubscription;
        if (poll != null) {
            poll.dispose();
        }
        CountDownTimer timer = autoRefreshTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns the ALLOW_MULTIPLE extra read in handleIntent.
     */
    @Override
    public boolean isScrolling() {
        return allowMultiple;
    }

    /**
     * True once at least one item is selected.
     */
    @Override
    public boolean isSelectionEnabled() {
        return !selectedItems.isEmpty();
    }

    /**
     * Prepares a newly attached view and subscribes to the task stream.
     */
    @Override
    public void attach(TasksView scene) {
        super.attach(scene);
        jobManager.markRefreshNeeded();
        // Removes all of the manager's notifications, including the auto-refresh and new-task
        // ones, once the screen is shown.
        notificationManager.cancelAllNotifications();
        if (firstLoad) {
            firstLoad = false;
            ProgressState progressState = new ProgressState(
                    ProgressState.DialogType.PROGRESS
            );
            progressState.setTotal(R.string.loading);
            progressState.setVisible(false);
            BaseView2 baseView = getScene();
            if (baseView != null) {
                baseView.addCard(progressState);
            }
        }

            // Tasks are loaded on the io scheduler and handled on the main thread; errors are only
            // logged.
            getDisposables().add(
                    tasksManager.observeTask()
                            .subscribeOn(schedulerProvider.getIoScheduler())
                            .observeOn(schedulerProvider.getMainThreadScheduler())
                            .subscribe(pair -> onSceneAdded(TaskPresenter2.this, pair)
                             , Timber::e)
            );

            // Applies the countdown end that happened while no view was attached.
            if (autoRefreshPending) {
                autoRefreshPending = false;
                TasksView view = getScene();
                if (view != null) {
                    TasksView.Defaults.enableAutoRefreshText(view, false, 0, 2, null);
                }
            }
            // Replays the last refreshing state onto the new view.
            setRefreshing2(refreshing);

        }

    /**
     * Saves the result for the current task and returns to the previous task. It throws when there
     * is no task id, and it neither adds a loading card nor marks a submission pending.
     */
    @Override
    public void setTagFilters(List<String> result) {
        JobViewModel manager = tasksManager;
        String taskId = task == null ? null : task.getTaskId();
        Objects.requireNonNull(taskId);
        manager.saveResult(taskId,
                result,
                (System.currentTimeMillis() - startTime) / 1000D
        );
        tasksManager.showPreviousTask();
    }

    /**
     * Stores the flag, then redraws the tree so the callback's isEnabled reports the new value; a
     * null job passes a null list.
     */
    @Override
    public void setMultiSelect(boolean x) {
        this.enabled = x;
        TasksView view = getScene();
        if (view != null) {
            Job job = tasksManager.getJob();
            view.showTree(job == null ? null : job.getDataClasses(), selectionCallback);
        }
    }

    /**
     * Shows the job details together with the current selection list.
     */
    @Override
    public void onTagsClicked() {
        TasksView view = getScene();
        if (view != null) {
            view.showJobDetails(tasksManager.getJob(), selectedItems);
        }
    }

    /**
     * Only logs real_task_exit with the job id.
     */
    @Override
    public void refreshView() {
        this.analyticsManager.logDetailedEvent("real_task_exit", this.jobId, null);
    }

    /**
     * Reads the extras written by Companion.createArguments and starts loading the job.
     */
    @Override
    public void handleIntent(Intent intent) {
        // Makes the next attach add the loading card again.
        firstLoad = true;
        jobId = intent.getLongExtra("JOB_ID", -1L);
        allowMultiple = intent.getBooleanExtra("ALLOW_MULTIPLE", false);
        // The job is loaded on the io scheduler; the result goes to onJobParsed and errors go to
        // onJobError, both on the main thread.
        jobSubscription =
                tasksManager.loadJob(jobId)
                        .subscribeOn(schedulerProvider.getIoScheduler())
                        .observeOn(schedulerProvider.getMainThreadScheduler())
                        .subscribe(pair ->
                                onJobParsed(TaskPresenter2.this, pair)
                                , throwable -> onJobError(TaskPresenter2.this, throwable)
                        );
    }

    /**
     * True only when the job has a non-empty cheat sheet; an empty one gives false.
     */
    @Override
    public boolean isLoading() {
        Job job = tasksManager.getJob();
        if (job != null) {
            CharSequence cheatSheet = job.getCheatSheet();
            if (cheatSheet != null && cheatSheet.length() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void hideEmpty() {
        CompositeDisposable composite = getDisposables();
        Long id = jobId;
        Objects.requireNonNull(id);
        composite.add(tasksManager.loadDataClasses(id)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainThreadScheduler())
                .subscribe(
                      list -> onTasksLoaded(TaskPresenter2.this, list)
                      , Timber::e
                ));
    }

    /**
     * Shows the job's cheat sheet whenever it is non-null. Unlike isLoading, an empty one still
     * reaches showText.
     */
    @Override
    public void hideLoadingIndicator() {
        Job job = tasksManager.getJob();
        if (job != null) {
            String cheatSheet = job.getCheatSheet();
            if (cheatSheet != null) {
                TasksView view = getScene();
                if (view != null) {
                    view.showText(cheatSheet);
                }
            }
        }

    }

    /**
     * Only logs the image-load outcome as success or error; setRefreshing2 is what drives the
     * view's refreshing state.
     */
    @Override
    public void setRefreshing(boolean value) {
            String s = (value) ? "success" : "error";
            analyticsManager.logResultEvent("real-task-image-loaded", String.valueOf(jobId), s);

    }

    /**
     * Logs the audio or video load outcome as success or error, with the job id as text.
     */
    @Override
    public void setAudioVideoLoaded(boolean value) {
        String s = (value) ? "success" : "error";
        analyticsManager.logResultEvent("real-task-audio-video-loaded", String.valueOf(jobId), s);

    }

    /**
     * Records media completion on the task; selectItem's guard reads it.
     */
    @Override
    public void setAllowDelete(boolean value) {
        if (task != null) {
            task.setMediaCompleted(value);
        }
    }

    /**
     * Reports the job's requireFullMediaPlaythrough flag; a missing job or flag gives false.
     */
    @Override
    public boolean isExpanded() {
        Job job = tasksManager.getJob();
        boolean expanded = false;
        if (job != null) {
            Boolean requireFullPlaythrough = job.getRequireFullMediaPlaythrough();
            if (requireFullPlaythrough != null) {
                expanded = requireFullPlaythrough;
            }
        }
        return expanded;
    }

    /**
     * True only when the task has no text data and its first media is neither video nor audio. A
     * null task or an image first therefore gives true, while any text data gives false.
     */
    @Override
    public boolean isEditable() {
        String textData = (task != null) ? task.getTextData() : null;
        boolean editable = false;
        if (textData == null) {
            List<Media> mediaList;
            Media firstMedia;
            String firstType;
            if (task != null && (mediaList = task.getMedia()) != null && !mediaList.isEmpty() && (firstMedia = mediaList.get(0)) != null) {
                firstType = firstMedia.getType();
            } else {
                firstType = null;
            }
            if (!Objects.equals(firstType, "video")) {
                String type = null;
                if (task != null) {
                    List<Media> media = task.getMedia();
                    if (media != null && !media.isEmpty()) {
                        Media first = media.get(0);
                        if (first != null) {
                            type = first.getType();
                        }
                    }
                }
                if (!Objects.equals(type, "audio")) {
                    editable = true;
                }
            }
        }
        return editable;
    }

    /**
     * Starts auto-refresh: a countdown that updates the view each second plus a poll that keeps
     * resubmitting the given result.
     */
    @Override
    public void setCategories(List<String> result) {
        this.analyticsManager.logDetailedEvent("auto_refresh_started", this.jobId, null);
        autoRefreshing = true;
        setRefreshing2(true);
        // 1000 * (60 * 2) is 120000 ms, two minutes, ticking every 1000 ms.
        CountDownTimer countDownTimer = new CountDownTimer(1000 * (60 * 2), 1000) {
            @Override
            public void onTick(long msUntilFinished) {
                // Whole seconds left, rounded down: 119500 ms shows as 119.
                int secsUntilFinished = (int) (msUntilFinished / 1000);
                TasksView view = getView();
                if (view != null) {
                    view.enableAutoRefreshText(true, secsUntilFinished);
                }

            }

            @Override
            public void onFinish() {
                // When the countdown runs out without a new task, polling stops and the refreshing
                // state clears.
                autoRefreshing = false;
                Disposable subscription = pollSubscription;
                if (subscription != null) {
                    subscription.dispose();
                }
                setRefreshing2(false);
                TasksView view = getView();
                if (view != null) {
                    TasksView.Defaults.enableAutoRefreshText(view, false, 0, 2, null);
                } else {
                    // Without a visible screen, remember the state and notify the user instead.
                    autoRefreshPending = true;
                    Intent intent = getNotificationManager().createLaunchIntent();
                    getNotificationManager().postNotification("",
                            getApplication().getResources().getString(
                                    R.string.no_task_found_retry
                            ), intent
                    );
                }
            }
        };
        autoRefreshTimer = countDownTimer;
        // Started just before the poll, whose first tick comes at once because the initial delay
        // is 0.
        countDownTimer.start();

        // Every two seconds the result is submitted again unless a submission is still pending.
        pollSubscription =
                Observable.interval(0L, 2L, TimeUnit.SECONDS)
                        .subscribeOn(schedulerProvider.getIoScheduler())
                        .observeOn(schedulerProvider.getMainThreadScheduler())
                        .subscribe(
                                tick -> onRefreshTick(TaskPresenter2.this, result, tick),
                                throwable -> onRefreshError(throwable)
                        );
    }

    /**
     * Records acceptance of the given terms for the current task; the task id may be null here.
     */
    @Override
    public void showError(LegalTerms acceptedLegalTerm) {
        JobViewModel manager = tasksManager;
        String taskId = task == null ? null : task.getTaskId();
        manager.acceptLegalTerm(taskId, acceptedLegalTerm);
    }

        // Three members the contract declares under other names: closing the tag picker, the
    // media-loaded flag and the selection replacement.
    @Override
    public void dismissPopup() {
        // Shows the job details with the current selection.
        onTagsClicked();
    }

    @Override
    public void setSelectable(boolean value) {
        // Logs the audio or video load outcome.
        setAudioVideoLoaded(value);
    }

    @Override
    public void setFilteredJobs(List<Job.DataClasses> filteredJobs) {
        // Replaces the selection and redraws.
        setSelectable(filteredJobs);
    }

    @Override
    public ArrayList<Job.DataClasses> getJobs() {
        // Returns the live selection list itself.
        return selectedItems;
    }

    /**
     * True when the current task's first media is a video; audio plays in the audio view.
     */
    @Override
    public boolean getPlaybackConfig() {
        List<Media> mediaList = task != null ? task.getMedia() : null;
        Media firstMedia = mediaList != null && !mediaList.isEmpty() ? mediaList.get(0) : null;
        // A null task, an empty media list or a null first entry gives false.
        return firstMedia != null && Objects.equals(firstMedia.getType(), "video");
    }

    /**
     * Builds the Bundle whose keys handleIntent reads from the intent.
     */
    public static final class Companion {
        private Companion() {}

        /**
         * The job info screen's name for createArguments.
         */
        public final Bundle build(long jobId, boolean allowMultiple) {
            // Gives the same Bundle as createArguments.
            return createArguments(jobId, allowMultiple);
        }

        /**
         * Stores the job id under JOB_ID and the multi-select flag under ALLOW_MULTIPLE.
         */
        public final Bundle createArguments(long jobId, boolean allowMultiple) {
            Bundle arguments = new Bundle();
            arguments.putLong("JOB_ID", jobId);
            arguments.putBoolean("ALLOW_MULTIPLE", allowMultiple);
            return arguments;
        }


    }
}
