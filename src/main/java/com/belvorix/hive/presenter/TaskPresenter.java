/*
 * Drives the task-solving screen for one job. loadJobFromIntent reads the job id and starts the
 * job. Each view attach subscribes to the manager's offer stream, and every offer goes through
 * onTaskReceived, which shows the task, records its start time and registers the manager's timer
 * listener. saveResults stores the result and asks for the next task. startAutoRefresh retries
 * that save every two seconds for up to two minutes. When an offer is found during those retries,
 * or the time runs out with no view attached, a system notification is posted. loadPending,
 * refreshing and noTaskFound carry state across these callbacks and view detaches.
 */
package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobTaskManager;
import com.belvorix.hive.analytics.JobViewModel;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.view.task.TaskContract;
import com.belvorix.hive.mvp.view.TaskView2;
import com.hivereactnative.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Handles the logic of the view to show tasks, submit results and load the next task.
 */
public final class TaskPresenter extends BasePresenter<TaskView2> implements TaskContract {
    /**
     * Shared instance of the nested builder; its private constructor leaves this as the only way
     * to call createArgs from outside.
     */
    public static final ArgsBuilder builder = new ArgsBuilder();
    /**
     * Key for the job id, set in the static block; createArgs writes it and loadJobFromIntent
     * reads it.
     */
    public static final String jobIdExtra;

    /**
     * Last refreshing state pushed to the view; onViewAttached replays it so a newly attached view
     * matches.
     */
    private boolean refreshing;
    /**
     * Set when the two-minute auto-refresh ends with no view attached; the next onViewAttached
     * clears it and turns the auto-refresh text off.
     */
    private boolean noTaskFound;
    private CountDownTimer refreshTimer;
    /**
     * True from startAutoRefresh until its timer finishes; only then does a found offer stop the
     * refresh and schedule a notification.
     */
    private boolean autoRefreshing;
    private Disposable refreshSubscription;
    /**
     * Gates the auto-refresh loop. saveResults sets it. It is cleared when an offer is received,
     * or when no offer is found while no view is attached.
     */
    private boolean loadPending;
    private Long jobId;
    private Task currentTask;
    /**
     * Wall-clock millis when the current task was shown; saves report the elapsed seconds since
     * then.
     */
    private long taskStartTime;
    /**
     * Created lazily by getDisposables and nulled on destroy-view and stop, so the next use starts
     * a new container.
     */
    private CompositeDisposable disposables;
    private Job.DataClasses jobData;
    private Disposable jobSubscription;
    private final JobTaskManager tasksManager;
    private final SchedulerProvider schedulerProvider;
    private final JobsRepository jobManager;
    private final AnalyticsManager analyticsManager;
    private final Application application;
    private final NotificationManager2 notificationManager;
    /**
     * True at construction and after loadJobFromIntent; the next attach adds one loading card and
     * clears it.
     */
    private boolean showLoadingOnAttach;

    static {
        jobIdExtra = "JOB_ID";
    }

    public TaskPresenter(JobTaskManager tasksManager, SchedulerProvider schedulerProvider, JobsRepository jobManager,
            AnalyticsManager analyticsManager, Application application, NotificationManager2 notificationManager) {
        super();
        this.tasksManager = tasksManager;
        this.schedulerProvider = schedulerProvider;
        this.jobManager = jobManager;
        this.analyticsManager = analyticsManager;
        this.application = application;
        this.notificationManager = notificationManager;
        showLoadingOnAttach = true;
    }

    /**
     * The job title falls back to an empty string when there is no job or the job has no title.
     * The pair's boolean is passed to showDetails as given.
     */
    private void onTaskReceived(Pair<Task, Boolean> pair) {
        loadPending = false;
        TaskView2 view = getScene();
        if (view != null) {
            view.hideLoading();
        }
        TaskView2 titleView = getScene();
        if (titleView != null) {
            Job job = tasksManager.getJob();
            String title = "";
            if (job != null) {
                String jobTitle = job.getTitle();
                if (jobTitle != null) {
                    title = jobTitle;
                }
            }
            titleView.showTitle(title);
        }
        // Registered again on every offer, before currentTask changes.
        registerTaskListener();
        currentTask = pair.getFirst();
        taskStartTime = System.currentTimeMillis();
        TaskView2 taskView = getScene();
        if (taskView != null) {
            taskView.showDetails(pair.getFirst(), pair.getSecond());
        }
        // A null task means the offer carried no task, which is logged as its own event with the
        // job id.
        if (currentTask == null) {
            analyticsManager.logDetailedEvent("real_no_more_task", jobId, null);
        }
        Task task = currentTask;
        // Legal terms are shown while the task has none accepted yet
        if (task != null && task.getLegalTermsInfo() == null) {
            LegalTerms legalTerms = tasksManager.getLegalTerms();
            // The Kotlin copy$default call with mask 7 ignores the three passed arguments, so
            // every field comes from legalTerms.
            LegalTerms copy = legalTerms == null ? null : LegalTerms.copy$default(legalTerms, null, 0, 0L, 7, null);
            TaskView2 termsView = getScene();
            if (termsView != null) {
                termsView.showError(copy);
            }
        }
    }

    /**
     * Runs when startJob emits. It shows the job's data classes as a new list, which is empty when
     * there is no job. It then logs the start and makes the emitted task current, timing it from
     * now.
     */
    private void onJobStarted(Pair<Task, Boolean> pair) {
        ArrayList<Job.DataClasses> dataClasses = getJobTasks();
        TaskView2 view = getScene();
        if (view != null) {
            ArrayList<Job.DataClasses> copy;
            if (dataClasses != null) {
                copy = new ArrayList<>(dataClasses);
            } else {
                copy = new ArrayList<>();
            }
            view.showJobs(copy);
        }
        analyticsManager.logEvent("job_start_bb");
        currentTask = pair.getFirst();
        taskStartTime = System.currentTimeMillis();
        TaskView2 dialogView = getScene();
        if (dialogView != null) {
            dialogView.hideLoading();
        }
    }

    /**
     * Every callback checks getScene, since the manager may call them while no view is attached.
     */
    private final void registerTaskListener() {
        tasksManager.setListener(new JobViewModel.TaskTimerListener() {
            @Override
            public void onTaskOffered(Task task, boolean found) {
                // A found offer only matters during auto-refresh. The countdown and retry loop
                // stop, and FoundTaskNotifier runs one second later on a Timer thread, posting
                // only if no view is attached by then.
                if (found) {
                    if (autoRefreshing) {
                        CountDownTimer timer = refreshTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        Disposable subscription = refreshSubscription;
                        if (subscription != null) {
                            subscription.dispose();
                        }
                        setRefreshing(false);
                        Timer notifyTimer = new Timer();
                        notifyTimer.schedule(new FoundTaskNotifier(TaskPresenter.this, task), 1000L);
                    }
                } else if (getScene() == null) {
                    loadPending = false;
                }
            }

            @Override
            public void onCountdownTick(int completed, int total, int succeeded, int failed) {
                TaskView2 view = getScene();
                if (view != null) {
                    view.setPadding(completed, total, succeeded, failed);
                }
            }

            @Override
            public void onFinalCountdown() {
                TaskView2 view = getScene();
                if (view != null) {
                    view.showProgress();
                }
            }

            @Override
            public void onCountdownFinished() {
                TaskView2 view = getScene();
                if (view != null) {
                    view.hideProgress();
                }
            }
        });
    }

    // Accessors for FoundTaskNotifier
    TaskView2 attachedView() {
        return getScene();
    }

    NotificationManager2 getNotificationManager() {
        return notificationManager;
    }

    Application getApplication() {
        return application;
    }

    /**
     * Recreated on demand because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private final CompositeDisposable getDisposables() {
        CompositeDisposable current = disposables;
        if (current == null) {
            current = new CompositeDisposable();
            disposables = current;
        }
        return current;
    }

    /**
     * Stores the flag before pushing it, so onViewAttached can replay it to a later view.
     */
    private final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        TaskView2 view = getScene();
        if (view != null) {
            view.setRefreshing(refreshing);
        }
    }

    @Override
    public void startAutoRefresh(List<Box> result, boolean secondPass, boolean jumpTask) {
        analyticsManager.logDetailedEvent("auto_refresh_started", jobId, null);
        autoRefreshing = true;
        setRefreshing(true);
        // Gives up after two minutes, ticking every second
        CountDownTimer timer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onFinish() {
                // Timeout path: stops retries, clears refreshing and turns the auto-refresh text
                // off. With no view attached, it posts a notification instead and uses noTaskFound
                // to reset the text on the next attach.
                autoRefreshing = false;
                Disposable subscription = refreshSubscription;
                if (subscription != null) {
                    subscription.dispose();
                }
                setRefreshing(false);
                TaskView2 view = getScene();
                if (view != null) {
                    TaskView2.Defaults.enableAutoRefreshText(view, false, 0, 2, null);
                } else {
                    noTaskFound = true;
                    Intent intent = notificationManager.createLaunchIntent();
                    notificationManager.showNotification("", application.getResources().getString(R.string.no_task_found_retry), intent);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division: 1999 ms left shows as 1 second.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                TaskView2 view = getScene();
                if (view != null) {
                    view.enableAutoRefreshText(true, secondsLeft);
                }
            }
        };
        // Kept so that a found offer or onStop can cancel it.
        refreshTimer = timer;
        timer.start();
        // Retries saving every two seconds unless a load is already pending
        refreshSubscription = Observable.interval(0L, 2L, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(tick -> {
                    // saveResults sets loadPending itself, so after one attempt later ticks are
                    // skipped until an offer clears the flag. Errors from the interval are ignored
                    // by the empty handler.
                    if (!loadPending) {
                        saveResults(result, secondPass, jumpTask);
                    }
                }, error -> {
                });
    }

    @Override
    public void onDestroyView() {
        // Disposes the offer subscription added on attach, so later offers no longer reach
        // onTaskReceived.
        super.onDestroyView();
        getDisposables().dispose();
        disposables = null;
    }

    @Override
    public void submitResults(List<Box> result, boolean secondPass) {
        // A task without an id throws NullPointerException here. This path steps back with
        // previousTask instead of advancing.
        Task task = currentTask;
        String taskId = task == null ? null : task.getTaskId();
        // Duration in seconds as a double: 2500 ms since taskStartTime gives 2.5.
        tasksManager.saveTaskStatus(Objects.requireNonNull(taskId), result, (double) (System.currentTimeMillis() - taskStartTime) / 1000, secondPass, true);
        tasksManager.previousTask();
    }

    @Override
    public void onViewAttached(TaskView2 scene) {
        super.onViewAttached(scene);
        // Every attach marks the jobs repository for refresh and clears posted notifications,
        // including those from the found-task and timeout paths.
        jobManager.markRefreshNeeded();
        notificationManager.clearNotifications();
        if (showLoadingOnAttach) {
            showLoadingOnAttach = false;
            ProgressState dialog = new ProgressState(ProgressState.DialogType.PROGRESS);
            dialog.setVisible(false);
            dialog.setTotal(R.string.loading);
            TaskView2 view = getScene();
            if (view != null) {
                view.addCard(dialog);
            }
        }
        // Added on each attach and disposed in onDestroyView, so each attached view has its own
        // subscription.
        getDisposables().add(tasksManager.getOfferSubject()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onTaskReceived));
        if (noTaskFound) {
            noTaskFound = false;
            TaskView2 view = getScene();
            if (view != null) {
                TaskView2.Defaults.enableAutoRefreshText(view, false, 0, 2, null);
            }
        }
        // Replays the stored refreshing flag to the new view.
        setRefreshing(refreshing);
    }

    @Override
    public List<Box> getTaskBoxes() {
        // With no current task or no id, an immutable empty list is returned.
        Task task = currentTask;
        if (task != null && task.getTaskId() != null) {
            return tasksManager.getTaskStatus(task.getTaskId());
        }
        return Collections.emptyList();
    }

    @Override
    public ArrayList<Job.DataClasses> getJobTasks() {
        Job job = tasksManager.getJob();
        // Returns null, not an empty list, when there is no job; onJobStarted turns that into an
        // empty copy.
        return job == null ? null : job.getDataClasses();
    }

    @Override
    public void onStop() {
        super.onStop();
        Disposable subscription = jobSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        // Dropping the reference makes the next getDisposables call create a new container. The
        // auto-refresh loop and countdown are stopped below.
        tasksManager.clear();
        disposables = null;
        Disposable refresh = refreshSubscription;
        if (refresh != null) {
            refresh.dispose();
        }
        CountDownTimer timer = refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void saveResults(List<Box> result, boolean secondPass, boolean jumpTask) {
        // Set first so auto-refresh ticks stop calling in while this save and advance run;
        // onTaskReceived clears it.
        loadPending = true;
        ProgressState dialog = new ProgressState(ProgressState.DialogType.PROGRESS);
        dialog.setTotal(R.string.loading);
        dialog.setVisible(false);
        TaskView2 view = getScene();
        if (view != null) {
            view.addCard(dialog);
        }
        // A missing task or id skips the save but still advances. Any exception from saving or
        // advancing is logged, and the view hides loading and shows an empty task instead;
        // loadPending stays true in that case.
        try {
            Task task = currentTask;
            if (task != null) {
                String taskId = task.getTaskId();
                if (taskId != null) {
                    tasksManager.saveTaskStatus(taskId, result, (double) (System.currentTimeMillis() - taskStartTime) / 1000, secondPass, jumpTask);
                }
            }
            tasksManager.advanceToNextTask();
        } catch (Exception e) {
            TaskView2 dialogView = getScene();
            if (dialogView != null) {
                dialogView.hideLoading();
            }
            TaskView2 taskView = getScene();
            if (taskView != null) {
                taskView.showDetails(null, false);
            }
            timber.log.Timber.e(e);
        }
    }

    @Override
    public Job.DataClasses getJobData() {
        return jobData;
    }

    @Override
    public boolean isUploadPending() {
        Task task = currentTask;
        String taskId = task == null ? null : task.getTaskId();
        if (taskId == null) {
            return false;
        }
        // With no current task or id, this returns false without asking the manager.
        return tasksManager.isNothingToBound(taskId);
    }

    @Override
    public void loadJobFromIntent(Intent intent) {
        showLoadingOnAttach = true;
        // A missing extra gives -1, which is still passed to startJob. The boxed id is also kept
        // for analytics and loadJob.
        Long id = intent.getLongExtra(jobIdExtra, -1L);
        jobId = id;
        jobSubscription = tasksManager.startJob(id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onJobStarted, error -> handleError(error));
    }

    @Override
    public boolean hasJobDescription() {
        Job job = tasksManager.getJob();
        if (job != null) {
            CharSequence description = job.getDescription();
            if (description != null && description.length() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadJob() {
        CompositeDisposable current = getDisposables();
        // requireNonNull throws until loadJobFromIntent has set jobId, so that call must come
        // first.
        current.add(tasksManager.getGuidelines(Objects.requireNonNull(jobId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(list -> {
                    TaskView2 view = getScene();
                    if (view != null) {
                        view.showItems(list);
                    }
                }, error -> timber.log.Timber.e(error)));
    }

    @Override
    public void showJobDescription() {
        Job job = tasksManager.getJob();
        if (job != null) {
            String description = job.getDescription();
            if (description != null) {
                TaskView2 view = getScene();
                if (view != null) {
                    view.showMessage(description);
                }
            }
        }
    }

    @Override
    public void trackImageLoaded(boolean isSuccess) {
        String status = isSuccess ? "success" : "error";
        // The job id is sent as text; before loadJobFromIntent it is the string "null".
        analyticsManager.logResultEvent("real-task-image-loaded", String.valueOf(jobId), status);
    }

    @Override
    public void acceptLegalTerm(LegalTerms acceptedLegalTerm) {
        Task task = currentTask;
        // When no task is current, a null id is passed to the manager.
        tasksManager.acceptLegalTerms(task == null ? null : task.getTaskId(), acceptedLegalTerm);
    }

    @Override
    public void trackTaskExit() {
        analyticsManager.logDetailedEvent("real_task_exit", jobId, null);
    }

    @Override
    public int getJobStatus() {
        Job job = tasksManager.getJob();
        // Falls back to 1 when no job is loaded; otherwise returns the job's maximum bounding-box
        // count.
        return job == null ? 1 : job.getMaxBoundingBoxes();
    }

    /**
     * Builds the argument Bundle for this screen under jobIdExtra, the same key loadJobFromIntent
     * reads.
     */
    public static final class ArgsBuilder {

        private ArgsBuilder() {
            super();
        }

        /**
         * The job info screen's name for createArgs.
         */
        public final Bundle build(long jobId) {
            return createArgs(jobId);
        }

        public final Bundle createArgs(long jobId) {
            Bundle bundle = new Bundle();
            bundle.putLong(TaskPresenter.jobIdExtra, jobId);
            return bundle;
        }
    }
}
