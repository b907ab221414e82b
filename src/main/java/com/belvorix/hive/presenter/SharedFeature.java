/*
 * Presents a job's tasks to an attached TaskView. handleIntent reads the job id and starts the
 * task manager, onAttachView subscribes to the manager's task stream, and each emitted task pair
 * flows through onSceneAdded and updateTask into the view. onNextClicked records answers with the
 * time spent since the task was shown and advances the manager; an optional auto-refresh mode
 * calls it every two seconds for up to two minutes. The view may be detached at any moment, so
 * each view call is null-checked, and state such as loadingVisible and retryPending is kept to
 * replay on the next attach or is replaced by system notifications. stop and start tear down
 * subscriptions and timers.
 */
package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.gson.JsonNull;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.analytics.TaskManager;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.Media;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.TaskPresenter;
import com.belvorix.hive.mvp.view.TaskView;
import com.google.gson.Gson;
import com.hivereactnative.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public final class SharedFeature extends BasePresenter<TaskView>
        implements TaskPresenter {
  /**
   * Holds createArguments, which builds a Bundle under the same JOB_ID key that handleIntent
   * reads.
   */
  public static final Companion companion;
  private final TaskManager tasksManager;
  private final SchedulerProvider schedulerProvider;
  private final JobsRepository jobManager;
  private final AnalyticsManager analyticsManager;
  private final Gson gson;
  private final Application application;
  private final NotificationManager2 notificationManager;
  /**
   * The task currently shown; set by onSceneAdded and onJobParsed and read by the answer and media
   * methods.
   */
  private Task scene2;
  /**
   * Set from the JOB_ID extra in handleIntent; requestPermission requires it to be non-null.
   */
  private Long jobId;
  private Disposable jobSubscription;
  /**
   * True from onNextClicked until onSceneAdded delivers the next task; auto-refresh ticks do
   * nothing while it is set.
   */
  private boolean isUpdating;
  /**
   * Created lazily by getDisposables and set to null by start and stop, so a later attach gets a
   * fresh composite.
   */
  private CompositeDisposable disposables;
  /**
   * Wall-clock milliseconds when the current task was shown; the base for the seconds passed to
   * recordTranscription.
   */
  private long sceneStartTime;
  private Disposable refreshSubscription;
  private CountDownTimer autoRefreshTimer;
  /**
   * True while auto-refresh polling runs; cleared when the countdown finishes.
   */
  private boolean autoRefreshing;
  /**
   * Last value given to setLoading2, reapplied to the view on attach.
   */
  private boolean loadingVisible;
  /**
   * Set when auto-refresh ended with no view attached, so the next attach turns the auto-refresh
   * text off.
   */
  private boolean retryPending;
  /**
   * When true, the next attach adds a progress card; handleIntent sets it again.
   */
  private boolean initialLoad;
  /**
   * Data classes of the job whose slug appears in the current task's selected items; rebuilt by
   * updateTask.
   */
  private ArrayList<Job.DataClasses> matchedDataClasses;

  public SharedFeature(TaskManager tasksManager, SchedulerProvider schedulerProvider, JobsRepository jobManager, AnalyticsManager analyticsManager,
                       Gson gson, Application application, NotificationManager2 notificationManager) {
    super();
    this.tasksManager = tasksManager;
    this.schedulerProvider = schedulerProvider;
    this.jobManager = jobManager;
    this.analyticsManager = analyticsManager;
    this.gson = gson;
    this.application = application;
    this.notificationManager = notificationManager;
    this.initialLoad = true;
    this.matchedDataClasses = new ArrayList<>();
  }


  /**
   * Returns the composite, creating it first if start or stop has nulled it, so callers can always
   * add to it.
   */
  private CompositeDisposable getDisposables() {
    CompositeDisposable composite = this.disposables;
    if (composite == null) {
      composite = this.disposables = new CompositeDisposable();
      Intrinsics.checkNotNull(composite);
    } else {
      composite = this.disposables;
      Intrinsics.checkNotNull(composite);
    }

    return composite;
  }

  @Override
  public void onAttachView(TaskView scene) {
    super.onAttachView(scene);
    SharedFeature presenter = this;
    // Any notification posted while detached is cancelled once a view attaches, and the job data
    // is marked for refresh.
    this.jobManager.markRefreshNeeded();
    this.notificationManager.cancelAllNotifications();
    TaskView view;
    if (this.initialLoad) {
      this.initialLoad = false;
      // The progress card carries the loading string and starts with visibility off.
      ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
      progressState.setTotal(R.string.loading);
      progressState.setVisible(false);
      view = (TaskView)this.getScene();
      if (view != null) {

        view.addCard(progressState);
      }
    }



    // Each emission is a (Task, Boolean show) pair, taken on the io scheduler and handled on the
    // main thread; errors are only logged.
    this.getDisposables()
            .add(
                    this.tasksManager.getTaskSubject()
                            .subscribeOn(this.schedulerProvider.getIoScheduler())
                            .observeOn(this.schedulerProvider.getMainThreadScheduler())
                            .subscribe(pair -> onSceneAdded(presenter, pair), Timber::e));

    // Auto-refresh ended while detached; now that a view is present, its auto-refresh text is
    // turned off.
    if (this.retryPending) {
      this.retryPending = false;
      view = (TaskView)this.getScene();
      if (view != null) {

        TaskView.TaskViewDefaults.enableAutoRefreshText$default(view, false, 0, 2, null);
      }
    }

    // Replays the refresh indicator state that was kept while no view was attached.
    this.setLoading2(this.loadingVisible);
  }

  /**
   * Handles a new task from the stream. It clears isUpdating so polling can advance again, hides
   * loading, shows the job title (empty when the job or title is missing) and sets the manager
   * listener again.
   */
  private static final void onSceneAdded(SharedFeature sharedFeature, Pair pair) {
    sharedFeature.isUpdating = false;
    TaskView view = (TaskView)sharedFeature.getScene();
    if (view != null) {
      view.hideLoading();
    }
    view = (TaskView) sharedFeature.getScene();
    if (view != null) {
      Job job = sharedFeature.tasksManager.getJob();
      String title = "";
      if (job != null) {
        String jobTitle = job.getTitle();
        if (jobTitle != null) {
          title = jobTitle;
        }

      }

      ((TaskView)view).showMessage(title);
    }

    sharedFeature.registerTaskListener();
    // scene2 must be set before updateTask, because updateTask reads the selected items through
    // getSelectedItems, which uses scene2's task id.
    sharedFeature.scene2 = (Task)pair.getFirst();
    sharedFeature.sceneStartTime = System.currentTimeMillis();
    Timber.d("Riley onSceneAdded" + pair.getFirst());
    sharedFeature.updateTask((Task)pair.getFirst(), (Boolean)pair.getSecond());
    Task task = sharedFeature.scene2;
    if (task != null) {
      // Legal terms are shown only when the task carries no legal-terms info of its own; the view
      // receives a copy of the manager's legal terms, or null when the manager has none.
      if (task.getLegalTermsInfo() == null ) {
        LegalTerms legalTerms = sharedFeature.tasksManager.getLegalTerms();
        LegalTerms legalTermsCopy = legalTerms != null ? LegalTerms.copy$default(legalTerms, (String)null, 0, 0L, 7, (Object)null) : null;
        view = (TaskView)sharedFeature.getScene();
        if (view != null) {
          ((TaskView)view).showRecordingState(legalTermsCopy);
        }
      }
    }

  }

  /**
   * Sets the manager's listener to one bound to this presenter; this runs on every new task, and
   * each callback forwards to the view only when one is attached.
   */
  private void registerTaskListener() {
    this.tasksManager.setListener(new TaskManager.TaskManagerListener() {
      @Override
      public void onTaskChanged(Task task, boolean show) {
        // A shown task that arrives during auto-refresh ends the countdown and polling and clears
        // the indicator. After one second, NewTaskNotifier posts a notification if the view is
        // still gone.
        if (show) {
          if (autoRefreshing) {
            CountDownTimer timer = autoRefreshTimer;
            if (timer != null) {
              timer.cancel();
            }
            Disposable subscription = refreshSubscription;
            if (subscription != null) {
              subscription.dispose();
            }

            setLoading2(false);
            // Give the view a moment to come back before falling back to a notification.
            (new Timer())
                    .schedule(new NewTaskNotifier(SharedFeature.this, task), 1000L);
          }
        } else if ((TaskView) getScene() == null) {
          // A change with show false and no view attached clears isUpdating, so later auto-refresh
          // ticks are not blocked.
          SharedFeature.this.isUpdating=false;
        }

      }

      @Override
      public void onCountdownTick(int left, int top, int right, int bottom) {
        TaskView view = (TaskView)SharedFeature.this.getScene();
        if (view != null) {
          view.setPreviewBounds(left, top, right, bottom);
        }
      }

      @Override
      public void onTaskExpired() {
        TaskView view = (TaskView)SharedFeature.this.getScene();
        if (view != null) {
          view.onStartClicked();
        }
      }

      @Override
      public void onCountdownFinished() {
        TaskView view = (TaskView)SharedFeature.this.getScene();
        if (view != null) {
          view.onPauseClicked();
        }
      }
    });
  }

  /**
   * Rebuilds matchedDataClasses from the task's selected items, then passes the task, possibly
   * null, to the view; a null task also logs that no tasks remain.
   */
  private final void updateTask(Task task, boolean show) {
    Timber.d("Riley updateTask ::::" + task);
    Iterator iterator;
    if (task != null) {
      Timber.d("Riley updateTask :::: not null");
      List selected = this.getSelectedItems();
      if (selected == null) {
        selected = (List)(new ArrayList());
      }

      // Without saved selections, falls back to the task's statusToEdit JSON, parsed as a string
      // list; a JsonNull value counts as absent.
      if (((List)selected).isEmpty() && task.getStatusToEdit() != null&&
              !Intrinsics.areEqual(JsonNull.INSTANCE, task.getStatusToEdit())) {
        Object parsed = this.gson.fromJson(task.getStatusToEdit(), (new StringListTypeToken()).getType());
        selected = (List)parsed;
      }

      this.matchedDataClasses.clear();
      Job job = this.tasksManager.getJob();
      if (job != null) {
        ArrayList dataClasses = job.getDataClasses();
        if (dataClasses != null) {
          iterator = dataClasses.iterator();
        }else{
          iterator = null;
        }
      }else{
        iterator = null;
      }

      // For a non-null task, the job and its data classes must exist; checkNotNull throws
      // otherwise.
      Intrinsics.checkNotNull(iterator);

      // Keeps each data class whose slug is selected, in job order: selected [a, c] against slugs
      // a, b, c matches a and c.
      while(iterator.hasNext()) {
        Job.DataClasses dataClass = (Job.DataClasses)iterator.next();
        if (CollectionsKt.contains((Iterable)((List)selected), dataClass.getSlug())) {
          this.matchedDataClasses.add(dataClass);
        }
      }
    }

    Timber.d("Riley updateTask :::: end getScene");
    TaskView view = (TaskView)this.getScene();
    if (view != null) {
      view.showSegment(task, show);
    }

    if (task == null) {
      this.analyticsManager.logDetailedEvent("real_no_more_task", this.jobId, null);
    }

  }

  /**
   * These static accessors give NewTaskNotifier and other classes in this package access to
   * private state.
   */
  public static final Application access$getApplication$p(SharedFeature presenter) {
    return presenter.application;
  }

  public static final CountDownTimer access$getAutoRefreshTimer$p(SharedFeature presenter) {
    return presenter.autoRefreshTimer;
  }

  public static final Disposable access$getRefreshSubscription$p(SharedFeature presenter) {
    return presenter.refreshSubscription;
  }

  public static final NotificationManager2 access$getNotificationManager$p(SharedFeature presenter) {
    return presenter.notificationManager;
  }

  public static final TaskView access$getScene(SharedFeature presenter) {
    return (TaskView)presenter.getScene();
  }

  public static final boolean access$getAutoRefreshing$p(SharedFeature presenter) {
    return presenter.autoRefreshing;
  }

  public static final void access$setLoading2(SharedFeature presenter, boolean value) {
    presenter.setLoading2(value);
  }

  public static final void access$setAutoRefreshing$p(SharedFeature presenter, boolean value) {
    presenter.autoRefreshing = value;
  }

  public static final void access$setUpdating$p(SharedFeature presenter, boolean value) {
    presenter.isUpdating = value;
  }

  public static final void access$setRetryPending$p(SharedFeature presenter, boolean value) {
    presenter.retryPending = value;
  }

  /**
   * Success handler for initManager: stores the first task and its start time and logs the job
   * start; apart from hiding loading, it does not update the view.
   */
  private static final void onJobParsed(SharedFeature sharedFeature, Pair pair) {
    TaskView view = (TaskView)sharedFeature.getScene();
    if (view != null) {
      view.hideLoading();
    }

    sharedFeature.scene2 = (Task)pair.getFirst();
    sharedFeature.sceneStartTime = System.currentTimeMillis();
    sharedFeature.analyticsManager.logEvent("job_start_cat");
    Timber.d("Riley parseExtras :: " + pair.getFirst() + " ::: " + sharedFeature.jobId);
  }

  private static final void onJobError(SharedFeature sharedFeature, Throwable error) {
    sharedFeature.handleError(error);
  }


  /**
   * Fetches guidelines for the job on the io scheduler and shows them as options; handleIntent
   * must have run first, since jobId is checked non-null.
   */
  @Override
  public void requestPermission() {
    CompositeDisposable composite = this.getDisposables();
    TaskManager manager = this.tasksManager;
    Long id = this.jobId;
    Intrinsics.checkNotNull(id);
    SharedFeature presenter = this;
    composite.add(manager.fetchGuidelines(id)
            .subscribeOn(this.schedulerProvider.getIoScheduler())
            .observeOn(this.schedulerProvider.getMainThreadScheduler())
            .subscribe(list -> deliverTaskList(presenter, list), Timber::e));
  }

  private static final void deliverTaskList(SharedFeature sharedFeature, List it) {
    TaskView view = (TaskView)sharedFeature.getScene();
    if (view != null) {
      view.showOptions(it);
    }

  }

  @Override
  public void showFiles(List<String> result, boolean isUnintelligibleOnly) {
    TaskManager manager = this.tasksManager;
    Task task = this.scene2;
    String taskId;
    if (task == null) {
      taskId = null;
    } else {
      taskId = task.getTaskId();
    }

    Intrinsics.checkNotNull(taskId);
    // Elapsed time is in seconds as a double: a task shown 4,500 ms ago gives 4.5.
    manager.recordTranscription(taskId, result, (double)(System.currentTimeMillis() - this.sceneStartTime) / (double)1000, isUnintelligibleOnly, true);
    this.tasksManager.moveToPreviousTask();
  }

  /**
   * Polling tick: while an earlier advance is still waiting for its task, the tick does nothing,
   * so ticks never stack advances.
   */
  private static final void onAutoRefreshTick(SharedFeature sharedFeature, List result, boolean isUnintelligibleOnly, boolean isUnintelligible, Long tick) {
    if (!sharedFeature.isUpdating) {
      sharedFeature.onNextClicked(result, isUnintelligibleOnly, isUnintelligible);
    }

  }

  @Override
  public void onNextClicked(List<String> result, boolean isUnintelligibleOnly, boolean isUnintelligible) {
    // Media that must be played in full blocks moving on until it has finished.
    if (this.isCameraOpen() && !this.isRecording()) {
      Task task = this.scene2;
      Object pending;
      if (task != null) {
        boolean completed = task.isMediaCompleted();
        if (!completed
        ) {
          pending = task;
        } else {
          pending = null;
        }
      } else {
        pending = null;
      }

      // An expired task never blocks. Moving on is stopped only when full playthrough is required,
      // the first media is video or audio, and that media is unfinished and not expired; then the
      // view gets onStopClicked and nothing is recorded.
      if (pending != null) {
        Task pendingTask = (Task)pending;
        if (!pendingTask.isTaskExpired()) {
          pending = pendingTask;
        } else {
          pending = null;
        }

        if (pending != null) {
          TaskView view = (TaskView)this.getScene();
          if (view != null) {
            view.onStopClicked();
          }
          return;
        }
      }
    }

    // Set before advancing, so auto-refresh ticks wait until onSceneAdded clears it.
    this.isUpdating = true;
    ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
    progressState.setTotal(R.string.loading);
    progressState.setVisible(false);
    TaskView view = (TaskView)this.getScene();
    if (view != null) {

      view.addCard(progressState);
    }

    try {
      TaskManager manager = this.tasksManager;
      Task task = this.scene2;
      String taskId;
      if (task != null) {
        taskId = task.getTaskId();
      } else {
        taskId = null;
      }

      // Without a current task id nothing is recorded, but the manager still advances.
      if (taskId != null) {
        manager.recordTranscription(taskId, result, (double)(System.currentTimeMillis() - this.sceneStartTime) / (double)1000, isUnintelligibleOnly, isUnintelligible);
        manager = this.tasksManager;
        manager.advanceToNextTask();
      } else {
        manager = this.tasksManager;
        manager.advanceToNextTask();
      }
    } catch (Exception error) {
      view = (TaskView)this.getScene();
      if (view != null) {
        view.hideLoading();
      }

      Timber.d("Riley updateTask :::: error", error);
      updateTask(null, false);
      Timber.e(error);
    }

  }

  @Override
  public void openCamera() {
    Job job = this.tasksManager.getJob();

    if (job != null) {
      String fileName = job.getCheatSheet();
      if (fileName != null) {
        TaskView view = (TaskView)this.getScene();
        if (view != null) {
          view.showFileName(fileName);
        }
      }
    }
  }

  @Override
  public void setLoading(boolean value) {
    // Logs the image-load outcome; a null jobId is sent as the string "null" by String.valueOf.
    String status = value ? "success" : "error";
    this.analyticsManager.logResultEvent("real-task-image-loaded", String.valueOf(this.jobId), status);
  }

  @Override
  public void setEnabled(boolean value) {
    // Same as setLoading, but for audio or video loading.
    String status = value ? "success" : "error";
    this.analyticsManager.logResultEvent("real-task-audio-video-loaded", String.valueOf(this.jobId), status);
  }

  @Override
  public void setVisible(boolean value) {
    // Stores whether the current media finished playing; onNextClicked reads this flag.
    Task task = this.scene2;
    if (task != null) {
      task.setMediaCompleted(value);
    }

  }

  @Override
  public boolean isCameraOpen() {
    // True only when the job exists and its requireFullMediaPlaythrough flag is true; a null job
    // or flag gives false.
    Job job = this.tasksManager.getJob();

    boolean required=false;
    if (job != null&& job.getRequireFullMediaPlaythrough()!= null  ) {
      Boolean flag = job.getRequireFullMediaPlaythrough();
      Intrinsics.checkNotNull(flag);
      required= flag;
    }
        return required;
  }

  /**
   * True when the first media item is neither "video" nor "audio", including when the task, list
   * or item is null or the list is empty. Only index 0 is read.
   */
  @Override
  public boolean isRecording() {
    Task task = this.scene2;
    Media media;
    String type;
    boolean result = false;
    String secondType = null;
    List mediaList = task != null ? task.getMedia() : null;
    if (mediaList != null && !mediaList.isEmpty())  {
      media = (Media) mediaList.get(0);
      if (media != null) {
        type = media.getType();
      } else {
        type = null;
      }
    } else {
      type = null;
    }

    if (!Intrinsics.areEqual(type, "video")) {
      task = this.scene2;
      List otherMediaList = task != null ? task.getMedia() : null;
      if (otherMediaList != null && !otherMediaList.isEmpty()) {
        media = (Media) otherMediaList.get(0);
        if (media != null) {
          secondType = media.getType();
        }
      }

      if (!Intrinsics.areEqual(secondType, "audio")) {
        result = true;
      }
    }

    return result;
  }

  @Override
  public void showStatus(LegalTerms acceptedLegalTerm) {
    // Accepts the given legal term for the current task id, which is null when no task is shown.
    TaskManager manager = this.tasksManager;
    String taskId = null;
    Task task = this.scene2;
    if (task != null) {
      taskId = task.getTaskId();
    }
    manager.acceptLegalTerm(taskId, acceptedLegalTerm);
  }

  @Override
  public boolean isNextEnabled() {
    // False with no current task id; otherwise the result is the manager's isNothingToTranscribe
    // answer for that id.
    Task task = this.scene2;
    String s = null;
    if (task != null&& task.getTaskId() != null ) {
      s = task.getTaskId();
    }

    if (s == null) {
      return false;
    } else {
      TaskManager manager = this.tasksManager;
      String taskId = "";
      Task current = this.scene2;
      if (current != null) {
        String it = current.getTaskId();
        if (it != null) {
          taskId = it;
        }
      }

      return manager.isNothingToTranscribe(taskId);
    }
  }

  @Override
  public void hideKeyboard() {
    // Logs the task-exit event with the job id.
    this.analyticsManager.logDetailedEvent("real_task_exit", this.jobId, null);
  }


  private final void setLoading2(boolean value) {
    // Stored even when detached, so onAttachView can restore the indicator.
    this.loadingVisible = value;
    TaskView view = (TaskView)this.getScene();
    if (view != null) {
      view.setRefreshing(value);
    }

  }

  @Override
  public void showSelectedItems(List<String> result, boolean isUnintelligibleOnly, boolean isUnintelligible) {
    // Starts auto-refresh: a two-minute countdown that updates the view's text, and a two-second
    // poll that calls onNextClicked with the same arguments each time.
    this.analyticsManager.logDetailedEvent("auto_refresh_started", this.jobId, null);
    this.autoRefreshing = true;
    this.setLoading2(true);
    // Auto-refresh gives up after two minutes, ticking once per second.
    this.autoRefreshTimer = new CountDownTimer(120000L, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded down: 119,400 ms left shows 119.
        int seconds = (int)(millisUntilFinished / (long)1000);
        TaskView view = (TaskView)SharedFeature.this.getScene();
        if (view != null) {
          view.enableAutoRefreshText(true, seconds);
        }
      }

      @Override
      public void onFinish() {
        // On timeout, polling stops and the indicator clears; with no view attached, retryPending
        // and a notification carry the result instead.
        SharedFeature.this.autoRefreshing = false;

        Disposable subscription = SharedFeature.this.refreshSubscription;
        if (subscription != null) {
          subscription.dispose();
        }

        SharedFeature.this.setLoading2(false);
        TaskView view = (TaskView)SharedFeature.this.getScene();
        Unit shown;
        if (view != null) {
          TaskView.TaskViewDefaults.enableAutoRefreshText$default(view, false, 0, 2, null);
          shown = Unit.INSTANCE;
        } else {
          shown = null;
        }

        if (shown == null) {
          // No view to show the result in: remember it and notify instead.
          SharedFeature.this.retryPending = true;
          Intent intent = SharedFeature.this.notificationManager.createLaunchIntent();
          NotificationManager2 manager = SharedFeature.this.notificationManager;
          String title = "";
          String message = SharedFeature.this.application.getResources().getString(R.string.no_task_found_retry);
          manager.postNotification(title, message, intent);
        }

      }
    };
    CountDownTimer timer = this.autoRefreshTimer;
    if (timer != null) {
      timer.start();
    }

    // The first poll tick fires at once because the initial delay is 0; poll errors are swallowed
    // by ignoreError.
    SharedFeature presenter = this;
    // Polls for the next task every two seconds while auto-refresh is running.
    this.refreshSubscription = io.reactivex.Observable.interval(0L, 2L, TimeUnit.SECONDS).subscribeOn(this.schedulerProvider.getIoScheduler()).observeOn(this.schedulerProvider.getMainThreadScheduler())
            .subscribe(tick -> onAutoRefreshTick(presenter, result, isUnintelligibleOnly, isUnintelligible, tick), it -> ignoreError(it));
  }

  private static final void ignoreError(Throwable it) {
  }

  /**
   * True when the current task's first media is a video; audio plays in the audio view.
   */
  @Override
  public boolean getPlaybackOptions() {
    Task task = this.scene2;
    List<Media> mediaList = task != null ? task.getMedia() : null;
    Media first = mediaList != null && !mediaList.isEmpty() ? mediaList.get(0) : null;
    return first != null && Intrinsics.areEqual(first.getType(), "video");
  }

  @Override
  public List<String> getSelectedItems() {
    // Returns the manager's saved status for the current task id, or an empty list when there is
    // no task or id.
    Task task = this.scene2;
    if (task != null&& task.getTaskId() != null ) {
      TaskManager manager = this.tasksManager;
      Task current = this.scene2;

      String s="";
      if (current != null&& current.getTaskId() != null ) {
        current = this.scene2;
        String taskId;
        if (current != null) {
           taskId = current.getTaskId();
        } else {
          taskId = s;
        }
        return manager.getStatus(taskId);
      }


    }

    return (List)CollectionsKt.emptyList();
  }



  @Override
  public void stop() {
    // Tears down the job load, the manager's state, attached subscriptions, polling and the
    // countdown; nulling disposables lets getDisposables build a fresh composite.
    super.stop();
    Disposable subscription = this.jobSubscription;
    if (subscription != null) {
      subscription.dispose();
    }

    this.tasksManager.clear();
    CompositeDisposable composite = this.disposables;
    if (composite != null) {
      composite.dispose();
    }
    this.disposables = null;
    Disposable refresh = this.refreshSubscription;
    if (refresh != null) {
      refresh.dispose();
    }

    CountDownTimer timer = this.autoRefreshTimer;
    if (timer != null) {
      timer.cancel();
    }

  }

  @Override
  public void start() {
    super.start();
    // A disposed CompositeDisposable disposes anything added later, so the composite is dropped
    // and the next getDisposables call creates a new one.
    this.getDisposables().dispose();
    this.disposables = null;
  }

  @Override
  public void handleIntent(Intent intent) {

    // A new intent resets initialLoad so the next attach shows the progress card again.
    this.initialLoad = true;
    // A missing JOB_ID yields -1; boxing it to Long means the checkNotNull below always passes.
    Long jobId = intent.getLongExtra("JOB_ID", -1);
    this.jobId = jobId;
    TaskManager manager = this.tasksManager;
    Intrinsics.checkNotNull(jobId);
    SharedFeature presenter = this;
    this.jobSubscription = manager.initManager(jobId)
            .subscribeOn(this.schedulerProvider.getIoScheduler())
            .observeOn(this.schedulerProvider.getMainThreadScheduler())
            .subscribe(pair -> onJobParsed(presenter, pair), e-> onJobError(presenter, e));
  }

  @Override
  public boolean hasPermission() {
     // True only when the job exists and has a non-empty cheat sheet.
     Job job= this.tasksManager.getJob();
    return (job != null ?(job.getCheatSheet()!= null && !job.getCheatSheet().isEmpty()) :false)==true?true:false;
  }

  static {
    companion = new Companion((DefaultConstructorMarker)null);
  }

  public static final class Companion {
    /**
     * The job info screen's name for createArguments.
     */
    public final Bundle build(long jobId) {
      return createArguments(jobId);
    }

    public final  Bundle createArguments(long jobId) {
      // Stores the job id under JOB_ID, the key handleIntent reads.
      Bundle bundle = new Bundle();
      bundle.putLong("JOB_ID", jobId);
      return bundle;
    }

    private Companion() {
    }

    /**
     * Ignores the marker and delegates to the private constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
