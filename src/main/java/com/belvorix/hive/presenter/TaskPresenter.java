package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.mvp.BasePresenter;
import com.belvorix.hive.mvp.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobTaskManager;
import com.belvorix.hive.analytics.JobViewModel;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.mvp.manager.NotificationManager;
import com.belvorix.hive.view.ProgressState;
import com.belvorix.hive.view.task.TaskContract;
import com.belvorix.hive.view.task.TaskView;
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
public final class TaskPresenter extends BasePresenter<TaskView> implements TaskContract {
    /**
     * Shared builder for the arguments bundle that carries the job id under jobIdExtra.
     */
    public static final ArgsBuilder builder = new ArgsBuilder();
    /**
     * Extra key read by loadJobFromIntent and written by ArgsBuilder.createArgs; both sides must
     * use this same key.
     */
    public static final String jobIdExtra;

    private boolean refreshing;
    private boolean noTaskFound;
    /**
     * Timer and subscription together drive auto refresh; both must be stopped when a task is
     * found, when the timer ends, and in onStop.
     */
    private CountDownTimer refreshTimer;
    private boolean autoRefreshing;
    private Disposable refreshSubscription;
    /**
     * Set by saveResults and cleared when a task arrives, so the auto refresh loop does not start
     * another save while a load is still running.
     */
    private boolean loadPending;
    private Long jobId;
    private Task currentTask;
    private long taskStartTime;
    private CompositeDisposable disposables;
    private Job.DataClasses jobData;
    private Disposable jobSubscription;
    private final JobTaskManager tasksManager;
    private final SchedulerProvider schedulerProvider;
    private final JobsRepository jobManager;
    private final AnalyticsManager analyticsManager;
    private final Application application;
    private final NotificationManager notificationManager;
    /**
     * True on construction and after loadJobFromIntent, so only the first attach after a job load
     * shows the blocking loading dialog.
     */
    private boolean showLoadingOnAttach;

    static {
        jobIdExtra = "JOB_ID";
    }

    public TaskPresenter(JobTaskManager tasksManager, SchedulerProvider schedulerProvider, JobsRepository jobManager,
            AnalyticsManager analyticsManager, Application application, NotificationManager notificationManager) {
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
     * Receives each emission of the current task. The Boolean is passed to the view along with the
     * task.
     */
    private void onTaskReceived(Pair<Task, Boolean> pair) {
        loadPending = false;
        TaskView view = getView();
        if (view != null) {
            view.hideDialog();
        }
        TaskView titleView = getView();
        if (titleView != null) {
            Job job = tasksManager.getCurrentJob();
            String title = "";
            if (job != null) {
                String jobTitle = job.getTitle();
                if (jobTitle != null) {
                    title = jobTitle;
                }
            }
            titleView.setTitle(title);
        }
        // The listener is set again on every received task, so events go to this presenter even
        // after release() in onStop.
        registerTaskListener();
        currentTask = pair.getFirst();
        taskStartTime = System.currentTimeMillis();
        TaskView taskView = getView();
        if (taskView != null) {
            taskView.showTask(pair.getFirst(), pair.getSecond());
        }
        // A null task means the job has nothing left, which is logged once per emission.
        if (currentTask == null) {
            AnalyticsManager.logJobEvent$default(analyticsManager, "real_no_more_task", jobId, null, 4, null);
        }
        Task task = currentTask;
        // Legal terms are shown while the task has none accepted yet
        if (task != null && task.getAcceptedLegalTerm() == null) {
            LegalTerms legalTerms = tasksManager.getLegalTerms();
            LegalTerms copy = legalTerms == null ? null : LegalTerms.copy$default(legalTerms, null, 0, 0L, 7, null);
            TaskView termsView = getView();
            if (termsView != null) {
                termsView.showLegalTerms(copy);
            }
        }
    }

    /**
     * Runs once startJob emits. It hands the view its own list of data classes, which is empty
     * when the job has none.
     */
    private void onJobStarted(Pair<Task, Boolean> pair) {
        ArrayList<Job.DataClasses> dataClasses = getJobTasks();
        TaskView view = getView();
        if (view != null) {
            ArrayList<Job.DataClasses> copy;
            if (dataClasses != null) {
                copy = new ArrayList<>(dataClasses);
            } else {
                copy = new ArrayList<>();
            }
            view.setDataClasses(copy);
        }
        analyticsManager.logEvent("job_start_bb");
        currentTask = pair.getFirst();
        taskStartTime = System.currentTimeMillis();
        TaskView dialogView = getView();
        if (dialogView != null) {
            dialogView.hideDialog();
        }
    }

    /**
     * Auto refresh stops only when a task is found while autoRefreshing is set; a found task
     * outside auto refresh changes nothing here.
     */
    private final void registerTaskListener() {
        tasksManager.setTaskListener(new JobViewModel.TaskListener() {
            @Override
            public void onTaskFound(Task task, boolean found) {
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
                        // The notifier runs one second later on a Timer thread. It only posts a
                        // notification if no view is attached at that moment.
                        Timer notifyTimer = new Timer();
                        notifyTimer.schedule(new FoundTaskNotifier(TaskPresenter.this, task), 1000L);
                    }
                } else if (getView() == null) {
                    loadPending = false;
                }
            }

            @Override
            public void onSyncProgress(int completed, int total, int succeeded, int failed) {
                TaskView view = getView();
                if (view != null) {
                    view.onSyncProgress(completed, total, succeeded, failed);
                }
            }

            @Override
            public void onSyncStarted() {
                TaskView view = getView();
                if (view != null) {
                    view.onSyncStarted();
                }
            }

            @Override
            public void onSyncFinished() {
                TaskView view = getView();
                if (view != null) {
                    view.onSyncFinished();
                }
            }
        });
    }

    // Accessors for FoundTaskNotifier
    TaskView attachedView() {
        return getView();
    }

    NotificationManager getNotificationManager() {
        return notificationManager;
    }

    Application getApplication() {
        return application;
    }

    /**
     * Created lazily, because onStop and onDestroyView set it to null and a later attach or
     * loadJob needs a fresh container.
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
     * Keeps the flag so onViewAttached can restore the view's refresh state after it is recreated.
     */
    private final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        TaskView view = getView();
        if (view != null) {
            view.setRefreshing(refreshing);
        }
    }

    @Override
    public void startAutoRefresh(List<Box> result, boolean secondPass, boolean jumpTask) {
        AnalyticsManager.logJobEvent$default(analyticsManager, "auto_refresh_started", jobId, null, 4, null);
        autoRefreshing = true;
        setRefreshing(true);
        // Gives up after two minutes, ticking every second
        CountDownTimer timer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onFinish() {
                autoRefreshing = false;
                Disposable subscription = refreshSubscription;
                if (subscription != null) {
                    subscription.dispose();
                }
                setRefreshing(false);
                TaskView view = getView();
                if (view != null) {
                    TaskView.DefaultImpls.showAutoRefresh$default(view, false, 0, 2, null);
                } else {
                    noTaskFound = true;
                    Intent intent = notificationManager.createLaunchIntent();
                    notificationManager.showNotification("", application.getResources().getString(R.string.no_task_found_retry), intent);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division; for example 119500 ms left shows as 119 seconds.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                TaskView view = getView();
                if (view != null) {
                    view.showAutoRefresh(true, secondsLeft);
                }
            }
        };
        refreshTimer = timer;
        timer.start();
        // Retries saving every two seconds unless a load is already pending
        refreshSubscription = Observable.interval(0L, 2L, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(tick -> {
                    if (!loadPending) {
                        saveResults(result, secondPass, jumpTask);
                    }
                }, error -> {
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing and then dropping the container lets getDisposables hand out a new, usable one
        // on the next attach.
        getDisposables().dispose();
        disposables = null;
    }

    @Override
    public void submitResults(List<Box> result, boolean secondPass) {
        Task task = currentTask;
        String taskId = task == null ? null : task.getId();
        // Throws NullPointerException when there is no current task or it has no id. Duration is
        // in seconds, e.g. 4500 ms gives 4.5.
        tasksManager.saveResults(Objects.requireNonNull(taskId), result, (double) (System.currentTimeMillis() - taskStartTime) / 1000, secondPass, true);
        tasksManager.uploadResults();
    }

    @Override
    public void onViewAttached(TaskView scene) {
        super.onViewAttached(scene);
        jobManager.refreshJobs();
        notificationManager.clearNotifications();
        // The flag is cleared before the dialog is shown, so later attaches do not show it again.
        if (showLoadingOnAttach) {
            showLoadingOnAttach = false;
            ProgressState dialog = new ProgressState(ProgressState.Type.PROGRESS);
            dialog.setCancelable(false);
            dialog.setMessage(R.string.loading);
            TaskView view = getView();
            if (view != null) {
                view.showDialog(dialog);
            }
        }
        getDisposables().add(tasksManager.observeCurrentTask()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onTaskReceived));
        // Shows the expired auto refresh that finished while the view was detached, then clears
        // the flag so it is shown only once.
        if (noTaskFound) {
            noTaskFound = false;
            TaskView view = getView();
            if (view != null) {
                TaskView.DefaultImpls.showAutoRefresh$default(view, false, 0, 2, null);
            }
        }
        setRefreshing(refreshing);
    }

    @Override
    public List<Box> getTaskBoxes() {
        Task task = currentTask;
        if (task != null && task.getId() != null) {
            return tasksManager.getBoxes(task.getId());
        }
        return Collections.emptyList();
    }

    @Override
    public ArrayList<Job.DataClasses> getJobTasks() {
        Job job = tasksManager.getCurrentJob();
        return job == null ? null : job.getDataClasses();
    }

    @Override
    public void onStop() {
        super.onStop();
        Disposable subscription = jobSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        tasksManager.release();
        // The container is dropped without being disposed here; onDestroyView is the place that
        // disposes it.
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
        // Blocks the auto refresh loop until onTaskReceived clears the flag. The exception path
        // does not clear it.
        loadPending = true;
        ProgressState dialog = new ProgressState(ProgressState.Type.PROGRESS);
        dialog.setMessage(R.string.loading);
        dialog.setCancelable(false);
        TaskView view = getView();
        if (view != null) {
            view.showDialog(dialog);
        }
        try {
            Task task = currentTask;
            if (task != null) {
                String taskId = task.getId();
                if (taskId != null) {
                    // Results are saved only for a task with an id, but the next task is loaded
                    // either way.
                    tasksManager.saveResults(taskId, result, (double) (System.currentTimeMillis() - taskStartTime) / 1000, secondPass, jumpTask);
                }
            }
            tasksManager.loadNextTask();
        } catch (Exception e) {
            TaskView dialogView = getView();
            if (dialogView != null) {
                dialogView.hideDialog();
            }
            TaskView taskView = getView();
            if (taskView != null) {
                taskView.showTask(null, false);
            }
            n.a.a_2.c(e);
        }
    }

    @Override
    public Job.DataClasses getJobData() {
        return jobData;
    }

    @Override
    public boolean isUploadPending() {
        Task task = currentTask;
        String taskId = task == null ? null : task.getId();
        if (taskId == null) {
            return false;
        }
        return tasksManager.hasPendingUpload(taskId);
    }

    @Override
    public void loadJobFromIntent(Intent intent) {
        showLoadingOnAttach = true;
        // A missing extra gives -1, and that value is still passed to startJob.
        Long id = intent.getLongExtra(jobIdExtra, -1L);
        jobId = id;
        jobSubscription = tasksManager.startJob(id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onJobStarted, error -> handleError(error));
    }

    @Override
    public boolean hasJobDescription() {
        Job job = tasksManager.getCurrentJob();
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
        // Throws NullPointerException unless loadJobFromIntent has already set jobId.
        current.add(tasksManager.loadJobItems(Objects.requireNonNull(jobId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(list -> {
                    TaskView view = getView();
                    if (view != null) {
                        view.showTaskList(list);
                    }
                }, error -> n.a.a_2.c(error)));
    }

    @Override
    public void showJobDescription() {
        Job job = tasksManager.getCurrentJob();
        if (job != null) {
            String description = job.getDescription();
            if (description != null) {
                TaskView view = getView();
                if (view != null) {
                    view.showDescription(description);
                }
            }
        }
    }

    @Override
    public void trackImageLoaded(boolean isSuccess) {
        String status = isSuccess ? "success" : "error";
        analyticsManager.logJobEventStatus("real-task-image-loaded", String.valueOf(jobId), status);
    }

    @Override
    public void acceptLegalTerm(LegalTerms acceptedLegalTerm) {
        Task task = currentTask;
        tasksManager.acceptLegalTerm(task == null ? null : task.getId(), acceptedLegalTerm);
    }

    @Override
    public void trackTaskExit() {
        AnalyticsManager.logJobEvent$default(analyticsManager, "real_task_exit", jobId, null, 4, null);
    }

    @Override
    public int getJobStatus() {
        Job job = tasksManager.getCurrentJob();
        // Returns 1 when there is no current job.
        return job == null ? 1 : job.getStatus();
    }

    /**
     * Only reachable through the static builder field, because the constructor is private.
     */
    public static final class ArgsBuilder {

        private ArgsBuilder() {
            super();
        }

        public final Bundle createArgs(long jobId) {
            Bundle bundle = new Bundle();
            bundle.putLong(TaskPresenter.jobIdExtra, jobId);
            return bundle;
        }
    }
}
