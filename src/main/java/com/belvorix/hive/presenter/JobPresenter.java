/*
 * Drives one job screen through three flows chosen by the launch extras: a regular job that is
 * activated and then served one task at a time with a countdown, a qualifier or badge practice
 * that walks a local list of practice tasks and then submits one final result, and an auto-refresh
 * mode that polls for a new task every two seconds for two minutes. Network calls run on the IO
 * scheduler and return on the UI scheduler, and their results go to the attached Scene. When no
 * Scene is attached, a pending flag is set instead, and attachScene replays that work later. Media
 * from the picker, camera, gallery or audio recorder lands in filePath, or in selectedFiles when
 * the job allows more than one file, and each submission builds its multipart parts from whichever
 * of these applies. handleIntent must run first, because jobId, isBadge, isQualifier and the
 * loaded job steer most later calls.
 */
package com.belvorix.hive.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.ImageModel;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.LegalTermsInfo;
import com.belvorix.hive.core.uimodel.MediaType;
import com.belvorix.hive.core.uimodel.MultipleFileUploadModel;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.BadgeTaskResultRequest;
import com.belvorix.hive.entity.BaseResponse;
import com.belvorix.hive.entity.BadgeTaskResultResponse;
import com.belvorix.hive.entity.GetBadgeQualifiersResponse;
import com.belvorix.hive.entity.GetJobResponse;
import com.belvorix.hive.entity.TTask;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.entity.UploadTaskStatusResponse;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.UploadPresenter;
import com.belvorix.hive.mvp.view.Scene;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.ui.image.ImageEditor;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.AudioRecorder;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.MediaPicker;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.analytics.PermissionManager;
import com.belvorix.hive.analytics.RecorderState;
import com.belvorix.hive.util.HiveUtilsKt;
import com.google.gson.Gson;
import com.hivereactnative.R;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The attached Scene is also cast to TimerUi by updateTimerUi and RecordingCountdownTimer, so any
 * Scene given to this presenter has to implement both interfaces.
 */
public final class JobPresenter extends BasePresenter<Scene> implements UploadPresenter {
    public static final Companion Companion = new Companion();
    /**
     * Intent extra keys written by Companion.createArguments and read back by handleIntent; the
     * two sides must agree on these strings.
     */
    private static final String KEY_JOB_ID = "JOB_ID";
    private static final String KEY_IS_BADGE = "IS_BADGE";
    private static final String KEY_IS_QUALIFIER = "IS_QUALIFIER";
    /**
     * Set only on the qualifier path of handleIntent; startPractice flattens it into taskList, and
     * onShowGuidelines passes it to the Scene.
     */
    private List<Guideline<String>> guidelines;
    /**
     * Pass target shown in the progress bar, computed in startPractice as ceil(passThreshold ×
     * practice task count).
     */
    private int maxTasks;
    /**
     * Holds -1 when the launch intent had no job id, which handleIntent reports as an invalid job.
     */
    private long jobId;
    private Job job;
    /**
     * Cached Single from loadGuidelines, so guidelines are fetched at most once for this
     * presenter.
     */
    private Single<List<Guideline<String>>> guidelinesObservable;
    /**
     * First task of the most recent task list; its countdown is cancelled when a new list replaces
     * it and on detach.
     */
    private Task currentTask;
    private CompositeDisposable compositeDisposable;
    private boolean isBadge;
    private boolean isQualifier;
    private String filePath;
    /**
     * Set when a fatal load or submit fails; finishIfNeeded and onExit close the screen instead of
     * continuing.
     */
    private boolean shouldFinish;
    /**
     * This and the following pending flags record work that finished while no Scene was attached;
     * attachScene clears each flag and replays the matching step.
     */
    private boolean pendingTaskLoad;
    private boolean pendingImageResult;
    private boolean pendingAudioResult;
    private boolean pendingVideoResult;
    /**
     * True from the moment a regular task is submitted until the submission fails or the next task
     * list load ends, whether or not that load succeeds. submitTaskResult ignores calls while it
     * is set, and updateTimerUi passes it to onTimerFinished.
     */
    private boolean tasksLoaded;
    private boolean pendingTaskUpdate;
    /**
     * True while loadTasks' request runs; auto-refresh ticks skip loadNextTask while it is set,
     * and updateTimerUi stops after zeroing the display.
     */
    private boolean loadingInProgress;
    /**
     * Set when a task is shown; submitTaskResult sends the seconds elapsed since then as duration.
     */
    private long startTime;
    private LegalTerms legalTerms;
    /**
     * Set when the newest gallery image is under 30 seconds old. attachScene reloads the gallery
     * on every attach until resetTaskFlag clears it.
     */
    private boolean pendingAutoRefresh;
    /**
     * Last requested screen-on state, reapplied on every attach because a new Scene starts without
     * it.
     */
    private boolean keepScreenOn;
    /**
     * Source passed to fetchGalleryImages, and used once by onCameraResult as the result intent
     * data.
     */
    private Uri selectedUri;
    private boolean pendingReload;
    private boolean pendingAutoRefreshStop;
    /**
     * The two-minute limit of an auto-refresh run; autoRefreshDisposable is the two-second poll.
     * While autoRefreshActive is set, a task found in getTasksObservable stops both.
     */
    private CountDownTimer autoRefreshTimer;
    private boolean autoRefreshActive;
    private Disposable autoRefreshDisposable;
    /**
     * Kept so showBadgeResult can run later from attachScene when the response arrives without a
     * Scene.
     */
    private BadgeTaskResultResponse badgeResult;
    private boolean pendingDialog;
    private boolean pendingJobReload;
    /**
     * Blocks a second practice upload while one is in flight; onRetry offers a retry to qualifiers
     * only when it is false.
     */
    private boolean uploading;
    private boolean pendingCompletion;
    private final SchedulerProvider schedulerProvider;
    private final JobsRepository jobManager;
    private final AnalyticsManager analyticsManager;
    private MediaPicker imageSelectorManager;
    private final ApiService hiveApi;
    private final Gson gson;
    private final AudioRecorder recorder;
    private final Application application;
    private final PermissionManager permissionManager;
    private final NotificationManager2 notificationManager;
    /**
     * Each practice task paired with the 1-based guideline step it belongs to; filled by
     * startPractice and indexed by currentTaskIndex.
     */
    private final ArrayList<Pair<PracticeTask<String>, Integer>> taskList;
    /**
     * Multi-file selection used when the job allows more than one file. It is cleared when a new
     * task is shown, after a practice upload succeeds with a Scene attached, and by
     * clearSelection.
     */
    private final ArrayList<MultipleFileUploadModel> selectedFiles;
    private int currentTaskIndex;
    private boolean isFirstLoad;
    /**
     * Starts empty, is set from the qualifier response, and is replaced by every practice upload
     * response; submitBadgeResult sends the latest value.
     */
    private String practiceId;
    private RecorderState recordingState;

    public JobPresenter(SchedulerProvider schedulerProvider, JobsRepository jobManager, AnalyticsManager analyticsManager,
            MediaPicker imageSelectorManager, ApiService hiveApi, Gson gson, AudioRecorder recordingManager,
            Application application, PermissionManager permissionManager, NotificationManager2 notificationManager) {
        super();
        this.schedulerProvider = schedulerProvider;
        this.jobManager = jobManager;
        this.analyticsManager = analyticsManager;
        this.imageSelectorManager = imageSelectorManager;
        this.hiveApi = hiveApi;
        this.gson = gson;
        this.recorder = recordingManager;
        this.application = application;
        this.permissionManager = permissionManager;
        this.notificationManager = notificationManager;
        taskList = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        // -1 means no practice task has been shown yet, so the first showNextTask moves to index
        // 0.
        currentTaskIndex = -1;
        isFirstLoad = true;
        practiceId = "";
        recordingState = RecorderState.NOT_STARTED;
    }

    @SuppressLint("CheckResult")
    private final void loadTasks() {
        loadingInProgress = true;
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setCancelable(false);
        progressState.setTitle(R.string.loading);
        Scene scene = getScene();
        if (scene != null) {
            scene.showDialog(progressState);
        }
        getCompositeDisposable().add(getTasksObservable()
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getUiScheduler())
                .subscribe(tasks -> {
                    loadingInProgress = false;
                    // Clearing tasksLoaded here lets submitTaskResult accept the task that was
                    // just loaded.
                    tasksLoaded = false;
                }, throwable -> {
                    loadingInProgress = false;
                    tasksLoaded = false;
                    handleError(throwable);
                    if (getScene() != null) {
                        Task task = currentTask;
                        if (task != null && task.isReady()) {
                            updateTimerUi();
                        }
                    }
                }));
    }

    /**
     * Opens the system app-details settings page for this package; initRecording uses it as the
     * fallback when permissions are denied.
     */
    private final void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Builds, without subscribing, the request that fetches tasks for jobId, converts them, and
     * makes the first one current. A response with null objects is filtered out, so the result is
     * then an empty list, which clears currentTask. The collecting list is created when this
     * Single is built, so every call gets a fresh one. doOnSuccess is moved to the UI scheduler
     * because it touches the Scene, the timers and a Handler.
     */
    private final Single<List<Task>> getTasksObservable() {
        ArrayList<Task> collection = new ArrayList<>();
        return hiveApi.getJobTasks(jobId)
                .toFlowable()
                .filter(response -> response.getObjects() != null)
                .flatMap(response -> {
                    Transporter transporter = Transporter.INSTANCE;
                    // Legal terms are stored as a side effect of every task fetch, so the latest
                    // response's terms are what showLegalTerms receives.
                    setLegalTerms(transporter.toLegalTerms(response.getLegalTerms()));
                    List<TTask> objects = response.getObjects();
                    return Flowable.fromIterable(transporter.toTasks(objects));
                })
                .collectInto(collection, (list, task) -> list.add(task))
                .map(list -> (List<Task>) list)
                .observeOn(schedulerProvider.getUiScheduler())
                .doOnSuccess(list -> {
                    // cancel the timer of the previous task
                    Task previousTask = currentTask;
                    // The old task's countdown must stop before currentTask is replaced, or its
                    // ticks would keep updating the timer display.
                    if (previousTask != null) {
                        CountDownTimer timer = previousTask.getCountDownTimer();
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                    // Only the first task becomes current, and any others in the list are not
                    // kept. An empty list sends the no-more-task event and leaves currentTask
                    // null.
                    if (!list.isEmpty()) {
                        analyticsManager.sendEvent("real_task_start_ui");
                        currentTask = list.get(0);
                    } else {
                        analyticsManager.sendEvent("real_no_more_task", jobId, null);
                        currentTask = null;
                    }
                    // A task found while auto-refresh runs stops the two-minute timer and the poll
                    // and releases the screen. If no Scene is attached, a notification announces
                    // the task with its delay.
                    if (autoRefreshActive && currentTask != null) {
                        if (autoRefreshTimer != null) {
                            autoRefreshTimer.cancel();
                        }
                        if (autoRefreshDisposable != null) {
                            autoRefreshDisposable.dispose();
                        }
                        keepScreenOn(false);
                        if (getScene() == null) {
                            Intent resultIntent = notificationManager.autoRefreshLaunchIntent();
                            notificationManager.showNotification("", application.getResources()
                                    .getString(R.string.found_new_task, currentTask == null ? null : currentTask.getDelay()),
                                    resultIntent);
                        }
                    }
                    Scene scene = getScene();
                    // Stays false when there is no Scene or no task, and pendingTaskUpdate then
                    // makes attachScene redraw the task.
                    boolean handled = false;
                    if (scene != null) {
                        scene.hideDialog();
                        startTime = System.currentTimeMillis();
                        // A new task starts with no chosen media, so the previous selection and
                        // filePath are dropped before the Scene redraws its upload limits and
                        // types.
                        selectedFiles.clear();
                        filePath = null;
                        scene.updateUploadTaskInfo(job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowed()),
                                job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowedMin()),
                                job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowedMax()));
                        scene.updateUploadTypes(job == null ? null : job.getFileUploadAcceptedFileTypes());
                        scene.updateTask(currentTask);
                        Task task = currentTask;
                        if (task != null) {
                            // Terms are shown only while the task has no accepted LegalTermsInfo;
                            // acceptLegalTerm fills that in.
                            if (task.getLegalTermsInfo() == null && currentTask != null) {
                                scene.showLegalTerms(getLegalTerms());
                            }
                            handled = true;
                        }
                    }
                    if (!handled) {
                        pendingTaskUpdate = true;
                    }
                    // The countdown starts 300 ms later on the calling thread's Looper and reads
                    // currentTask at that time. setTimer does nothing for a task that already has
                    // a timer.
                    new Handler().postDelayed(() -> {
                        Task task = currentTask;
                        if (task != null) {
                            setTimer(task);
                        }
                    }, 300L);
                });
    }

    /**
     * detachScene disposes this container and nulls the field. A disposed CompositeDisposable
     * disposes whatever is added to it, so a fresh one is created on the next use.
     */
    private final CompositeDisposable getCompositeDisposable() {
        CompositeDisposable disposables = compositeDisposable;
        if (disposables == null) {
            disposables = new CompositeDisposable();
            compositeDisposable = disposables;
        }
        return disposables;
    }

    private final MultipartBody.Part createMediaPart(String imagePath) {
        File file = new File(imagePath);
        String mimeType = getMimeType(imagePath);
        RequestBody requestFile = mimeType != null && mimeType.startsWith("image/")
                ? RequestBody.create(okhttp3.MediaType.parse("image/*"), file)
                : mimeType != null && mimeType.startsWith("audio/")
                        ? RequestBody.create(okhttp3.MediaType.parse("audio/*"), file)
                        : RequestBody.create(okhttp3.MediaType.parse("video/*"), file);
        return MultipartBody.Part.createFormData("media", file.getName(), requestFile);
    }

    /**
     * Loads the gallery images for selectedUri off the UI thread. It uses its own container, so
     * detachScene does not cancel it, and the callback disposes that container once it has run.
     */
    private final void loadGalleryImages() {
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(Single.fromCallable(() -> imageSelectorManager.fetchGalleryImages(selectedUri))
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getUiScheduler())
                .subscribe((List<ImageModel> list, Throwable throwable) -> {
                    if (list != null) {
                        if (!list.isEmpty()) {
                            // The first image is taken as the newest, and its date is read as
                            // epoch milliseconds. An image dated 12 000 ms ago gives seconds 12,
                            // which is under 30, so it counts as fresh. A null date makes seconds
                            // equal to the current epoch seconds, far above 30.
                            String lastImageTime = list.get(0).getImageDate();
                            Long timeDiff = lastImageTime == null ? null
                                    : System.currentTimeMillis() - Long.parseLong(lastImageTime);
                            long seconds = (timeDiff == null ? System.currentTimeMillis() : timeDiff.longValue()) / 1000;
                            if (seconds < 30L) {
                                pendingAutoRefresh = true;
                            }
                            Scene scene = getScene();
                            if (scene != null) {
                                scene.showGalleryImages(list, seconds < 30L);
                            } else {
                                // With no Scene attached, the list is dropped and attachScene
                                // fetches it again.
                                pendingReload = true;
                            }
                        }
                        disposables.dispose();
                    }
                    if (throwable != null) {
                        timber.log.Timber.e(throwable);
                    }
                    disposables.dispose();
                }));
    }

    /**
     * Builds the practice queue from guidelines, sets the pass target, redraws the upload limits
     * and shows the first task through advanceOrSubmit. If no guideline has practice tasks,
     * taskList stays empty, -1 is not below -1, and advanceOrSubmit goes straight to
     * submitBadgeResult.
     */
    private final void startPractice() {
        if (isBadge) {
            analyticsManager.sendEvent("badge_start_cat");
        } else {
            analyticsManager.sendEvent("qual_test_start_image");
            analyticsManager.sendEvent("qual_test_start_image:" + (job == null ? null : Long.valueOf(job.getId())));
        }
        Iterator<Guideline<String>> iterator = guidelines.iterator();
        int index = 0;
        // 1-based guideline step (guideline page) that the tasks of a non-empty guideline belong to
        int step = 1;
        // Empty guidelines add no tasks but still count. A non-empty guideline at index i gets step
        // i + 1. For [A(2 tasks), B(empty), C(1 task)], A's tasks get step 1 and C's get step 3.
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            Guideline<String> guideline = iterator.next();
            if (!guideline.getPracticeTasks().isEmpty()) {
                step = index + 1;
                for (PracticeTask<String> task : guideline.getPracticeTasks()) {
                    taskList.add(new Pair<>(task, Integer.valueOf(step)));
                }
            }
            index = nextIndex;
        }
        Double threshold = job == null ? null : job.getPassThreshold();
        // For example, a threshold of 0.75 with 6 practice tasks gives ceil(4.5) = 5 tasks as the
        // target.
        maxTasks = (int) Math.ceil(threshold * taskList.size());
        Scene scene = getScene();
        if (scene != null) {
            scene.hideDialog();
        }
        selectedFiles.clear();
        Scene infoScene = getScene();
        if (infoScene != null) {
            infoScene.updateUploadTaskInfo(job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowed()),
                    job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowedMin()),
                    job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowedMax()));
        }
        Scene typesScene = getScene();
        if (typesScene != null) {
            typesScene.updateUploadTypes(job != null ? job.getFileUploadAcceptedFileTypes() : null);
        }
        advanceOrSubmit();
    }

    /**
     * Creates a countdown only for a task that has none yet and carries both expiresAt and delay.
     * Its length is the shorter of delay seconds and the time left until expiresAt, so a delay of
     * 60 with expiry 45 s away gives 45 000 ms. The IntRef is shared with the timer, which stores
     * its progress percentage there.
     */
    private final void setTimer(Task task) {
        Ref.IntRef progress = new Ref.IntRef();
        if (task.getCountDownTimer() == null && task.getExpiresAt() != null && task.getDelay() != null) {
            long millis = Math.min((long) task.getDelay().intValue() * 1000,
                    task.getExpiresAt().longValue() - System.currentTimeMillis());
            task.setCountDownTimer(new RecordingCountdownTimer(task, this, progress, millis));
            CountDownTimer timer = task.getCountDownTimer();
            if (timer != null) {
                timer.start();
            }
        }
    }

    /**
     * When the job allows more than one file, the audio is added to selectedFiles with its size
     * and duration; otherwise the Scene previews the single path.
     */
    private final void handleAudioSelected() {
        String path = getFilePath();
        if (path != null) {
            Integer allowedFiles = job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowed());
            if (allowedFiles.intValue() > 1) {
                File file = new File(path);
                addSelectedFile(file, MediaType.AUDIO, HiveUtilsKt.formatFileSize(file.length()),
                        HiveUtilsKt.mediaDuration(file));
            } else {
                Scene scene = getScene();
                if (scene != null) {
                    scene.showAudio(path);
                }
            }
        }
    }

    /**
     * Appends the entry and hands the whole list to the Scene, so the Scene always redraws the
     * full selection.
     */
    private final void addSelectedFile(File file, MediaType type, String size, String duration) {
        String name = file.getName();
        String absolutePath = file.getAbsolutePath();
        MultipleFileUploadModel multipleFileUploadModel = new MultipleFileUploadModel(name, absolutePath, type, size,
                duration);
        selectedFiles.add(multipleFileUploadModel);
        Scene scene = getScene();
        if (scene != null) {
            scene.showSelectedFiles(selectedFiles);
        }
    }

    /**
     * Maps the extension after the last dot to a MIME type through MimeTypeMap and returns null
     * when nothing is mapped. onFileActivityResult then falls back to other sources.
     */
    private final String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
    }

    /**
     * Moves to the next practice task, shows it, and updates progress with its 1-based position.
     * Guidelines reopen only on the first task or when the step changes. With steps [1, 1, 3],
     * they are shown at index 0 and again at index 2.
     */
    private final void showNextTask() {
        currentTaskIndex++;
        Scene scene = getScene();
        if (scene != null) {
            scene.showPracticeTask(taskList.get(currentTaskIndex).getFirst());
        }
        int index = currentTaskIndex;
        if (index == 0 || taskList.get(index).getSecond().intValue() != taskList.get(currentTaskIndex - 1).getSecond()
                .intValue()) {
            Scene guidelineScene = getScene();
            if (guidelineScene != null) {
                guidelineScene.showGuidelines(guidelines, taskList.get(currentTaskIndex).getSecond().intValue());
            }
        }
        Scene progressScene = getScene();
        if (progressScene != null) {
            progressScene.updateProgress(currentTaskIndex + 1, taskList.size(), maxTasks);
        }
    }

    /**
     * Rejects files over the size limit with a toast; the limit shown in the message falls back to
     * 1 when no job is loaded. The path is then decoded to a bitmap. With multi-file jobs the
     * bitmap is saved to a new file, and that file's size is what gets listed. Otherwise the
     * bitmap is previewed.
     */
    private final void handleImageSelected() {
        if (getFilePath() != null) {
            String path = getFilePath();
            if (!isFileSizeAllowed(path)) {
                String format = application.getString(R.string.file_size_disclaimer);
                Object[] args = new Object[1];
                args[0] = job == null ? 1 : job.getFileUploadSizeLimit();
                String message = String.format(format, Arrays.copyOf(args, 1));
                Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
                return;
            }
            String currentPath = getFilePath();
            Bitmap bitmap = currentPath == null ? null : imageSelectorManager.getBitmap(currentPath);
            if (bitmap != null) {
                if (job != null && job.getFileUploadNumFilesAllowed() > 1) {
                    Context applicationContext = application.getApplicationContext();
                    File file = ImageEditor.Companion.saveBitmap(applicationContext, bitmap);
                    addSelectedFile(file, MediaType.IMAGE, HiveUtilsKt.formatFileSize(file.length()), null);
                    return;
                }
                Scene scene = getScene();
                if (scene != null) {
                    scene.showImage(bitmap);
                }
            }
        }
    }

    /**
     * Stores the value so attachScene can reapply it to a later Scene.
     */
    private final void keepScreenOn(boolean screenOn) {
        this.keepScreenOn = screenOn;
        Scene scene = getScene();
        if (scene != null) {
            scene.setKeepScreenOn(screenOn);
        }
    }

    /**
     * Same split as audio: multi-file jobs list the video with size and duration, and single-file
     * jobs preview the path.
     */
    private final void handleVideoSelected() {
        String path = getFilePath();
        if (path != null) {
            Integer allowedFiles = job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowed());
            if (allowedFiles.intValue() > 1) {
                File file = new File(path);
                addSelectedFile(file, MediaType.VIDEO, HiveUtilsKt.formatFileSize(file.length()),
                        HiveUtilsKt.mediaDuration(file));
            } else {
                Scene scene = getScene();
                if (scene != null) {
                    scene.showVideo(path);
                }
            }
        }
    }

    // Send the task results to server
    private final void uploadPracticeAnswers() {
        // Only one practice upload may run at a time; a call made while uploading returns without
        // sending anything.
        if (uploading) {
            return;
        }
        uploading = true;
        ArrayList<MultipartBody.Part> headServiceList = new ArrayList<>();
        // Multi-file jobs send one part per entry in selectedFiles, and single-file jobs send one
        // part built from filePath.
        Integer allowedFiles = job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowed());
        MultipartBody.Part filePart;
        if (allowedFiles.intValue() > 1) {
            for (MultipleFileUploadModel file : selectedFiles) {
                headServiceList.add(createMediaPart(file.getPath()));
            }
            filePart = null;
        } else {
            filePart = createMediaPart(getFilePath());
        }
        HashMap<String, RequestBody> body = new HashMap<>();
        // The three form fields are sent as application/json bodies holding plain strings.
        body.put("job_id", RequestBody.create(okhttp3.MediaType.parse("application/json"), String.valueOf(jobId)));
        body.put("practice_id", RequestBody.create(okhttp3.MediaType.parse("application/json"), practiceId));
        // task_id comes from the practice task currently shown, so currentTaskIndex must already
        // point at it.
        body.put("task_id", RequestBody.create(okhttp3.MediaType.parse("application/json"),
                taskList.get(currentTaskIndex).getFirst().getTaskId()));
        Integer filesAllowed = job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowed());
        Single<UploadTaskStatusResponse> service;
        if (filesAllowed.intValue() > 1) {
            service = hiveApi.uploadPracticeTasks(headServiceList, body);
        } else {
            service = hiveApi.uploadPracticeTask(filePart, body);
        }
        getCompositeDisposable().add(service
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getUiScheduler())
                .subscribe(response -> {
                    // The response's practiceId replaces the stored one, and the next upload and
                    // submitBadgeResult send it.
                    practiceId = response.getPracticeId();
                    // turn off the uploading flag
                    uploading = false;
                    Scene scene = getScene();
                    if (scene != null) {
                        selectedFiles.clear();
                        scene.hideDialog();
                        // After the answer is stored, the next practice task appears, or the final
                        // result is submitted after the last one.
                        advanceOrSubmit();
                    } else {
                        // attachScene later hides the dialog and advances.
                        pendingJobReload = true;
                    }
                }, throwable -> {
                    // turn off the uploading flag
                    uploading = false;
                    handleError(throwable);
                }));
    }

    /**
     * Zeroes the countdown display. Unless a task load is running, it then reports the finished
     * timer along with tasksLoaded, which is true from a task submission until the next task list
     * load ends.
     */
    private final void updateTimerUi() {
        Scene scene = getScene();
        if (scene != null) {
            TimerUi timerUi = (TimerUi) scene;
            timerUi.updateTimer(0, 0, 0, 0);
            if (loadingInProgress) {
                return;
            }
            timerUi.onTimerFinished(tasksLoaded);
        }
    }

    /**
     * With three practice tasks, indices 0 and 1 show the next task, and index 2 submits the badge
     * result.
     */
    private final void advanceOrSubmit() {
        if (currentTaskIndex < taskList.size() - 1) {
            showNextTask();
        } else {
            submitBadgeResult();
        }
    }

    /**
     * Hides the dialog, sends pass or fail analytics for a badge or a qualifier, and refreshes the
     * job list on a pass before showing the result. If no result has been stored, only the dialog
     * is hidden.
     */
    private final void showBadgeResult() {
        Scene scene = getScene();
        if (scene != null) {
            scene.hideDialog();
        }
        BadgeTaskResultResponse result = this.badgeResult;
        if (result != null) {
            if (result.getPass()) {
                if (isBadge) {
                    analyticsManager.sendEvent("badge_complete_pass_ann");
                } else {
                    analyticsManager.sendEvent("qual_test_complete_pass_image");
                }
                jobManager.refresh();
            } else if (isBadge) {
                analyticsManager.sendEvent("badge_complete_fail_ann");
            } else {
                analyticsManager.sendEvent("qual_test_complete_fail_image");
            }
            Scene resultScene = getScene();
            if (resultScene != null) {
                resultScene.showBadgeResult(jobId, result.getAccuracy(), result.getEarnings(), result.getExperience(),
                        result.getPass());
            }
        }
    }

    /**
     * Static bridges that let RecordingCountdownTimer reach this presenter's Scene and its private
     * updateTimerUi.
     */
    public static final Scene getView(JobPresenter presenter) {
        return presenter.getScene();
    }

    public static final void updateTimerUiFor(JobPresenter presenter) {
        presenter.updateTimerUi();
    }

    private final Single<Job> activateJob(long jobId) {
        return hiveApi.activateJob(jobId).map(response -> Transporter.INSTANCE.toJob(response.getJob()));
    }

    /**
     * The limit is in MiB, and 0 means no limit. With a limit of 10, a 12 582 912-byte file is 12
     * MiB and is rejected, and a file of exactly 10 MiB is rejected too because the comparison is
     * strict. Any exception is logged and the file is rejected.
     */
    private final boolean isFileSizeAllowed(String path) {
        try {
            File file = new File(path);
            if (job == null) {
                return true;
            }
            if (job.getFileUploadSizeLimit() == 0.0F) {
                return true;
            }
            if (job.getFileUploadSizeLimit() > (float) file.length() / 1048576) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The jobId argument matters only on the first call; later calls return the cached Single. The
     * immediate empty subscribe starts the fetch early, and cache() replays its outcome, including
     * an error, to every later subscriber.
     */
    private final Single<List<Guideline<String>>> loadGuidelines(long jobId) {
        if (guidelinesObservable == null) {
            Single<List<Guideline<String>>> observable = hiveApi
                    .getCatGuidelines(jobId)
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .observeOn(schedulerProvider.getUiScheduler())
                    .map(response -> Transporter.INSTANCE.toGuidelines(response.getQualifiers()))
                    .cache();
            guidelinesObservable = observable;
            observable.subscribe(list -> {
            }, timber.log.Timber::e);
        }
        return guidelinesObservable;
    }

    /**
     * Stores the activated job, then completes once both guidelines and the first task list have
     * loaded; the combined value carries no data.
     */
    private final SingleSource<Boolean> loadJobAndTasks(Job job) {
        this.job = job;
        return Single.zip(loadGuidelines(jobId), getTasksObservable(), (guidelineList, tasks) -> Boolean.TRUE)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getUiScheduler());
    }

    /**
     * Replays deferred work in a fixed order: practice start, practice advance, badge result, task
     * redraw, task load, expired-timer state, media results, auto-refresh stop, gallery reload,
     * and screen-on state. Later steps see the state the earlier ones left.
     */
    @Override
    @SuppressLint("CheckResult")
    public void attachScene(Scene scene) {
        super.attachScene(scene);
        // Every attach refreshes the job list and clears the notifications posted while the screen
        // was away.
        jobManager.refresh();
        notificationManager.clearNotifications();
        // The loading dialog appears only on the first attach, while the loads started by
        // handleIntent are still running.
        if (isFirstLoad) {
            isFirstLoad = false;
            ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
            progressState.setCancelable(false);
            progressState.setTitle(R.string.loading);
            Scene dialogScene = getScene();
            if (dialogScene != null) {
                dialogScene.showDialog(progressState);
            }
        }
        if (pendingDialog) {
            pendingDialog = false;
            startPractice();
        }
        if (pendingJobReload) {
            pendingJobReload = false;
            Scene dialogScene = getScene();
            if (dialogScene != null) {
                dialogScene.hideDialog();
            }
            advanceOrSubmit();
        }
        if (pendingCompletion) {
            pendingCompletion = false;
            showBadgeResult();
        }
        // Redraws a task that loaded without a Scene; here legal terms are shown whenever a task
        // exists.
        if (pendingTaskUpdate) {
            pendingTaskUpdate = false;
            Scene dialogScene = getScene();
            if (dialogScene != null) {
                dialogScene.hideDialog();
            }
            Scene typesScene = getScene();
            if (typesScene != null) {
                typesScene.updateUploadTypes(job == null ? null : job.getFileUploadAcceptedFileTypes());
            }
            Scene taskScene = getScene();
            if (taskScene != null) {
                taskScene.updateTask(currentTask);
            }
            if (currentTask != null) {
                scene.showLegalTerms(getLegalTerms());
            }
        }
        if (pendingTaskLoad) {
            pendingTaskLoad = false;
            Scene dialogScene = getScene();
            if (dialogScene != null) {
                dialogScene.hideDialog();
            }
            loadTasks();
        }
        // A countdown that ended while the screen was away has set the task ready, so the
        // finished-timer state is drawn again.
        Task task = currentTask;
        if (task != null && task.isReady()) {
            updateTimerUi();
        }
        if (pendingImageResult) {
            pendingImageResult = false;
            handleImageSelected();
        }
        if (pendingAudioResult) {
            pendingAudioResult = false;
            handleAudioSelected();
        }
        if (pendingVideoResult) {
            pendingVideoResult = false;
            handleVideoSelected();
        }
        if (pendingAutoRefreshStop) {
            pendingAutoRefreshStop = false;
            Scene refreshScene = getScene();
            if (refreshScene != null) {
                refreshScene.showAutoRefresh(false, 0);
            }
        }
        // pendingReload is consumed here, but pendingAutoRefresh is not, so the gallery reloads on
        // each attach until resetTaskFlag runs.
        if (pendingReload) {
            pendingReload = false;
            loadGalleryImages();
        } else if (pendingAutoRefresh) {
            loadGalleryImages();
        }
        keepScreenOn(keepScreenOn);
    }

    /**
     * Cancels the task countdown and clears it, because setTimer only creates a timer for a task
     * that has none. Disposes the shared requests and nulls the container so
     * getCompositeDisposable builds a new one. Stops the auto-refresh timer and poll.
     */
    @Override
    public void detachScene() {
        super.detachScene();
        Task task = currentTask;
        if (task != null) {
            CountDownTimer timer = task.getCountDownTimer();
            if (timer != null) {
                timer.cancel();
            }
        }
        Task timerTask = currentTask;
        if (timerTask != null) {
            timerTask.setCountDownTimer(null);
        }
        getCompositeDisposable().dispose();
        Disposable disposable = this.autoRefreshDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        compositeDisposable = null;
        // The disposed requests never clear their in-flight flags, so they are cleared here.
        uploading = false;
        loadingInProgress = false;
        CountDownTimer timer = autoRefreshTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setLegalTerms(LegalTerms legalTerms) {
        this.legalTerms = legalTerms;
    }

    @Override
    public void onPickImage(Activity activity) {
        // Accepted file types come from the job, so the picker is unfiltered by job settings until
        // the job has loaded.
        imageSelectorManager.selectPhoto(activity, null, job == null ? null : job.getFileUploadAcceptedFileTypes());
    }

    @Override
    public void onPickVideo(Activity activity, boolean fromCamera) {
        imageSelectorManager.selectVideo(activity, null, fromCamera);
    }

    /**
     * Stores the recorded path and moves the footer to the player state.
     */
    @Override
    public void onRecordingReady(String path) {
        setFilePath(path);
        setRecordingState(RecorderState.INITIALISE_PLAYER);
    }

    public final LegalTerms getLegalTerms() {
        return legalTerms;
    }

    /**
     * Translates a recording state into recorder calls. States not listed here only update the
     * footer through setRecordingState. The first case reads the job's size limit directly, so the
     * job must be loaded before recording starts.
     */
    public final void handleRecordingState(RecorderState state) {
        if (state == null) {
            return;
        }
        switch (state) {
            case INITIALIZE_RECORD_UI: {
                Context applicationContext = application.getApplicationContext();
                File cacheDir = applicationContext.getCacheDir();
                // Every recording uses the same cache file, so each new one overwrites the
                // previous one.
                setFilePath(cacheDir.getAbsolutePath() + "/hiveAudio.wav");
                recorder.setMaxFileSize(job.getFileUploadSizeLimit());
                // When the recorder hits the size limit, the user is told and recording moves to
                // the stopped state.
                Function0<Unit> onMaxSizeReached = () -> {
                    Toast.makeText(application, application.getString(R.string.max_file_size), Toast.LENGTH_LONG)
                            .show();
                    setRecordingState(RecorderState.STOPPED_RECORDING);
                    return Unit.INSTANCE;
                };
                recorder.setOutputFile(getFilePath(), onMaxSizeReached);
                break;
            }
            case START_RECORDING:
                recorder.startRecording(getFilePath());
                break;
            case STOPPED_RECORDING:
                recorder.stopRecording();
                break;
            case RESET:
                recorder.reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCaptureClick(Activity activity) {
        imageSelectorManager.takePhoto(activity, null);
    }

    @Override
    public void onCameraResult() {
        Intent intent = new Intent();
        intent.setData(selectedUri);
        // Taken once: showCapturedImage calls back here after showing it, and then finds nothing
        // new instead of showing the same image again without end.
        selectedUri = null;
        // Clears pendingAutoRefresh so later attaches stop reloading the gallery.
        resetTaskFlag();
        // The camera result is passed to the picker as a successful result with the request code
        // 1002.
        setFilePath(imageSelectorManager.taskActivityResult(null, 1002, Activity.RESULT_OK, intent));
        handleImageSelected();
    }

    /**
     * Reads the job id and mode from the launch intent and starts the matching load. A missing job
     * id stops everything and reports an invalid job.
     */
    @Override
    @SuppressLint("CheckResult")
    public void handleIntent(Intent intent) {
        jobId = intent.getLongExtra(KEY_JOB_ID, -1L);
        if (jobId == -1L) {
            Scene scene = getScene();
            if (scene != null) {
                scene.onInvalidJob();
            }
            return;
        }
        isBadge = intent.getBooleanExtra(KEY_IS_BADGE, false);
        isQualifier = intent.getBooleanExtra(KEY_IS_QUALIFIER, false);
        // Badge launches load nothing here. Qualifiers load the practice guidelines and job
        // together. Regular jobs are activated first, then guidelines and tasks load.
        // A badge test (BadgeInfoActivity sends it as a qualifier too) takes the practice like a
        // qualifier: startPractice and showBadgeResult report it as a badge.
        if (!isBadge || isQualifier) {
            if (isQualifier) {
                // Practice guidelines and the job load together, and the success handler runs only
                // after both responses arrive.
                getCompositeDisposable().add(Single.zip(hiveApi.getBadgeQualifiers(jobId, true), hiveApi.getJob(jobId),
                        (GetBadgeQualifiersResponse guidelineResponse, GetJobResponse jobResponse) -> {
                            practiceId = guidelineResponse.getPracticeId();
                            Transporter transporter = Transporter.INSTANCE;
                            guidelines = transporter.toGuidelines(guidelineResponse.getQualifiers());
                            Job loadedJob = transporter.toJob(jobResponse.getJob());
                            job = loadedJob;
                            if (loadedJob != null) {
                                loadedJob.setCategoryAllowMultiple(loadedJob.getCategoryAllowMultiple());
                            }
                            return Unit.INSTANCE;
                        })
                        .subscribeOn(schedulerProvider.getIoScheduler())
                        .observeOn(schedulerProvider.getUiScheduler())
                        .subscribe(unit -> {
                            if (getScene() == null) {
                                // With no Scene attached, attachScene starts the practice later
                                // through pendingDialog.
                                pendingDialog = true;
                            } else {
                                startPractice();
                            }
                        }, throwable -> {
                            handleError(throwable);
                            // A failed load leaves the screen unusable, so the next finishIfNeeded
                            // or onExit closes it.
                            shouldFinish = true;
                        }));
            } else {
                // Activation comes first, and its Job then drives loadJobAndTasks.
                activateJob(jobId)
                        .subscribeOn(schedulerProvider.getIoScheduler())
                        .observeOn(schedulerProvider.getUiScheduler())
                        .flatMap(loadedJob -> loadJobAndTasks(loadedJob))
                        .subscribe(done -> {
                        }, throwable -> {
                            handleError(throwable);
                            shouldFinish = true;
                        });
            }
        }
    }

    /**
     * Requests the permissions and initializes the recording UI.
     */
    @Override
    public void initRecording(Activity activity) {
        // When granted, the recorder is set up for a new recording; when denied or failed, the
        // app's settings page opens.
        requestPermissions(activity, () -> {
            setRecordingState(RecorderState.INITIALIZE_RECORD_UI);
            return Unit.INSTANCE;
        }, () -> {
            openAppSettings(activity);
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean hasCheatSheet() {
        // True only for a loaded job with a non-empty cheat sheet.
        if (job != null) {
            String cheatSheet = job.getCheatSheet();
            if (cheatSheet != null && cheatSheet.length() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onShowGuidelines() {
        // In a qualifier the guideline page of the current practice task opens, so a practice task
        // must already be shown. Regular jobs show the cached guidelines with step -1.
        if (isQualifier) {
            Scene scene = getScene();
            if (scene != null) {
                scene.showGuidelines(guidelines, taskList.get(currentTaskIndex).getSecond().intValue());
            }
        } else {
            getCompositeDisposable().add(loadGuidelines(jobId)
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .observeOn(schedulerProvider.getUiScheduler())
                    .subscribe(list -> {
                        Scene scene = getScene();
                        if (scene != null) {
                            scene.showGuidelines(list, -1);
                        }
                    }, timber.log.Timber::e));
        }
    }

    @Override
    public void onUriSelected(Uri uri) {
        selectedUri = uri;
        loadGalleryImages();
    }

    /**
     * The new state is stored before it is handled, so the recorder calls and the footer both see
     * it. The size-limit callback re-enters here with the stopped state.
     */
    @Override
    public void setRecordingState(RecorderState value) {
        recordingState = value;
        handleRecordingState(value);
        Scene scene = getScene();
        if (scene != null) {
            scene.updateRecordingFooter(recordingState);
        }
    }

    @Override
    public void onCheatSheetClick() {
        if (job != null) {
            String cheatSheet = job.getCheatSheet();
            // Only null is filtered here; an empty cheat sheet still reaches the Scene.
            if (cheatSheet != null) {
                Scene scene = getScene();
                if (scene != null) {
                    scene.showCheatSheet(cheatSheet);
                }
            }
        }
    }

    @Override
    public void resetTaskFlag() {
        // Ends the gallery reloads started by a fresh image; onCameraResult also calls this.
        pendingAutoRefresh = false;
    }

    @Override
    public void finishIfNeeded() {
        // Does nothing unless a fatal load or submit has failed.
        if (shouldFinish) {
            Scene scene = getScene();
            if (scene != null) {
                scene.finish();
            }
        }
    }

    /**
     * Resets the recorder footer, then moves to the next practice task in a qualifier or fetches
     * the next server task for a regular job.
     */
    @Override
    public void loadNextTask() {
        setRecordingState(RecorderState.NOT_STARTED);
        if (isQualifier) {
            advanceOrSubmit();
        } else {
            loadTasks();
        }
    }

    /**
     * Runs for 120 s. A one-second countdown updates the Scene, and a poll fires at 0, 2, 4 … 118
     * s, which is 60 ticks, each calling loadNextTask unless a load is already running. A task
     * found in getTasksObservable ends the run early.
     */
    @Override
    public void startAutoRefresh() {
        analyticsManager.sendEvent("auto_refresh_started", jobId, null);
        autoRefreshActive = true;
        keepScreenOn(true);
        CountDownTimer timer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onFinish() {
                // When time runs out, the poll stops and the screen is released. Without a Scene,
                // a retry notification is posted and attachScene later hides the refresh banner.
                autoRefreshActive = false;
                Disposable disposable = autoRefreshDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                keepScreenOn(false);
                Scene scene = getScene();
                if (scene != null) {
                    scene.showAutoRefresh(false, 0);
                } else {
                    pendingAutoRefreshStop = true;
                    Intent resultIntent = notificationManager.autoRefreshLaunchIntent();
                    notificationManager.showNotification("",
                            application.getResources().getString(R.string.no_task_found_retry), resultIntent);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated: 119 999 ms shows as 119.
                int timeLeftInSeconds = (int) (millisUntilFinished / 1000);
                Scene scene = getScene();
                if (scene != null) {
                    scene.showAutoRefresh(true, timeLeftInSeconds);
                }
            }
        };
        autoRefreshTimer = timer;
        timer.start();
        autoRefreshDisposable = Observable.interval(0L, 2L, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getUiScheduler())
                .subscribe(tick -> {
                    if (!loadingInProgress) {
                        loadNextTask();
                    }
                }, throwable -> {
                    // polling errors are ignored
                });
    }

    /**
     * Shows a sending dialog and posts the practice id for jobId. The result is shown at once, or
     * kept for attachScene when no Scene is attached; a failure sets shouldFinish.
     */
    @Override
    public void submitBadgeResult() {
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setTitle(R.string.sending);
        progressState.setCancelable(false);
        Scene scene = getScene();
        if (scene != null) {
            scene.showDialog(progressState);
        }
        // Without a practice id nothing is sent; the progress dialog is hidden and an error shown.
        String id = practiceId;
        if (id != null) {
            BadgeTaskResultRequest request = new BadgeTaskResultRequest(id);
            getCompositeDisposable().add(hiveApi.submitBadgeTaskResult(jobId, request)
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .observeOn(schedulerProvider.getUiScheduler())
                    .subscribe(response -> {
                        badgeResult = response;
                        if (getScene() != null) {
                            showBadgeResult();
                        } else {
                            pendingCompletion = true;
                        }
                    }, throwable -> {
                        handleError(throwable);
                        shouldFinish = true;
                    }));
        } else {
            Scene errorScene = getScene();
            if (errorScene != null) {
                errorScene.hideDialog();
                errorScene.showError();
            }
        }
    }

    @Override
    public void acceptLegalTerm(LegalTerms acceptedLegalTerm) {
        // The accepted version and time are stored on the current task, and submitTaskResult sends
        // them as legal_term_info.
        Task task = currentTask;
        if (task != null) {
            task.setLegalTermsInfo(new LegalTermsInfo(acceptedLegalTerm.getVersion(),
                    acceptedLegalTerm.getAcceptedTime()));
        }
    }

    @Override
    public void onFileSelected(String filePath) {
        // A null argument keeps the previously stored path.
        if (filePath != null) {
            setFilePath(filePath);
        }
        // A qualifier uploads the practice answer, and a regular job submits the task with no
        // status tags.
        if (isQualifier) {
            uploadPracticeAnswers();
        } else {
            submitTaskResult(new ArrayList<>());
        }
    }

    /**
     * Lets the picker turn the activity result into a file path, rejects files over the size
     * limit, and then resolves a MIME type. It tries the extension first, then the content
     * resolver for the intent's data URI, then a lookup on the file's own URI. It hands off by
     * image, audio or video prefix, deferring to attachScene when no Scene is attached, and toasts
     * anything else as unsupported.
     */
    @Override
    public void onFileActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        String outputFilePath = imageSelectorManager.taskActivityResult(activity, requestCode, resultCode, intent);
        if (outputFilePath != null) {
            if (!isFileSizeAllowed(outputFilePath)) {
                String format = activity.getString(R.string.file_size_disclaimer);
                Object[] args = new Object[1];
                args[0] = job == null ? 1 : job.getFileUploadSizeLimit();
                String message = String.format(format, Arrays.copyOf(args, 1));
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            setFilePath(outputFilePath);
            String mimeType = getMimeType(getFilePath());
            if (TextUtils.isEmpty(mimeType)) {
                ContentResolver contentResolver = activity.getContentResolver();
                Uri uri = intent == null ? null : intent.getData();
                mimeType = contentResolver.getType(uri);
            }
            if (TextUtils.isEmpty(mimeType)) {
                Uri uri = Uri.fromFile(new File(getFilePath()));
                mimeType = HiveUtilsKt.getMimeType(activity, uri);
            }
            if (mimeType != null && mimeType.startsWith("image/")) {
                if (getScene() != null) {
                    handleImageSelected();
                } else {
                    pendingImageResult = true;
                }
            } else if (mimeType != null && mimeType.startsWith("audio/")) {
                if (getScene() != null) {
                    handleAudioSelected();
                } else {
                    pendingAudioResult = true;
                }
            } else if (mimeType != null && mimeType.startsWith("video/")) {
                if (getScene() != null) {
                    handleVideoSelected();
                } else {
                    pendingVideoResult = true;
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.unsupported_file_type), Toast.LENGTH_SHORT)
                        .show();
                timber.log.Timber.e("Unsupported file type");
            }
        }
    }

    @Override
    public void onExit() {
        // A qualifier in progress asks before leaving, unless a fatal error already marked the
        // screen to finish.
        if (isQualifier) {
            if (shouldFinish) {
                Scene scene = getScene();
                if (scene != null) {
                    scene.finish();
                }
            } else {
                Scene scene = getScene();
                if (scene != null) {
                    scene.showExitDialog();
                }
            }
        } else {
            analyticsManager.sendEvent("real_task_exit", jobId, null);
            Scene scene = getScene();
            if (scene != null) {
                scene.finish();
            }
        }
    }

    @Override
    public void onPickerCancel(Activity activity) {
        imageSelectorManager.cancel(activity, null);
    }

    @Override
    public void onRetry() {
        // A retry is offered only when nothing is in flight: no practice upload in a qualifier,
        // and no outstanding submission for a regular job.
        if (isQualifier) {
            if (!uploading) {
                Scene scene = getScene();
                if (scene != null) {
                    scene.showRetry();
                }
            }
        } else if (!tasksLoaded) {
            Scene scene = getScene();
            if (scene != null) {
                scene.showRetry();
            }
        }
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    /**
     * Each request uses its own container, which is disposed once an answer arrives. A granted
     * answer runs work, and a denial or an error shows a toast and runs error.
     */
    public final void requestPermissions(Activity activity, Function0<Unit> work, Function0<Unit> error) {
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(permissionManager.requestPermissions(activity).subscribe(granted -> {
            disposables.dispose();
            if (granted) {
                work.invoke();
            } else {
                Toast.makeText(activity, "Enable Permissions", Toast.LENGTH_LONG).show();
                error.invoke();
            }
        }, throwable -> {
            error.invoke();
            Toast.makeText(activity, "Enable Permissions", Toast.LENGTH_LONG).show();
            disposables.dispose();
        }));
    }

    /**
     * Submits a regular task once: tasksLoaded blocks repeats until the submission fails or the
     * next load ends. The form carries the tag names, media_id, elapsed duration, and any accepted
     * legal terms. After success, the next task loads only if the countdown is still running; a
     * finished countdown leaves the next step to the timer-finished UI.
     */
    @Override
    public void submitTaskResult(List<Job.DataClasses> tags) {
        if (tasksLoaded) {
            return;
        }
        tasksLoaded = true;
        ArrayList<String> actions = new ArrayList<>();
        for (Job.DataClasses tag : tags) {
            actions.add(tag.getName());
        }
        ArrayList<MultipartBody.Part> headServiceList = new ArrayList<>();
        Integer allowedFiles = job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowed());
        MultipartBody.Part filePart;
        if (allowedFiles.intValue() > 1) {
            for (MultipleFileUploadModel file : selectedFiles) {
                headServiceList.add(createMediaPart(file.getPath()));
            }
            filePart = null;
        } else {
            filePart = createMediaPart(getFilePath());
        }
        HashMap<String, RequestBody> body = new HashMap<>();
        // status is sent only when there is at least one tag, as a JSON array of names, for
        // example ["a","b"].
        if (!actions.isEmpty()) {
            RequestBody statusesBody = RequestBody.create(okhttp3.MediaType.parse("application/json"),
                    gson.toJson(actions));
            body.put("status", statusesBody);
        }
        // Without a current task or task id, media_id is sent as an empty string.
        String mediaId = "";
        Task task = currentTask;
        if (task != null) {
            String id = task.getId();
            if (id != null) {
                mediaId = id;
            }
        }
        body.put("media_id", RequestBody.create(okhttp3.MediaType.parse("application/json"), mediaId));
        RequestBody duration = RequestBody.create(okhttp3.MediaType.parse("application/json"),
                String.valueOf((double) (System.currentTimeMillis() - startTime) / 1000));
        body.put("duration", duration);
        Task legalTask = currentTask;
        if (legalTask != null) {
            LegalTermsInfo info = legalTask.getLegalTermsInfo();
            if (info != null) {
                LegalTermsInfo legalTermsInfo = new LegalTermsInfo(info.getVersion(), info.getAcceptedTime());
                RequestBody privacyBody = RequestBody.create(okhttp3.MediaType.parse("application/json"),
                        gson.toJson(legalTermsInfo));
                body.put("legal_term_info", privacyBody);
            }
        }
        Integer filesAllowed = job == null ? null : Integer.valueOf(job.getFileUploadNumFilesAllowed());
        Single<BaseResponse<org.json.JSONObject>> taskResultRequest;
        if (filesAllowed.intValue() > 1) {
            taskResultRequest = hiveApi.uploadModerationStatuses(headServiceList, body);
        } else {
            taskResultRequest = hiveApi.uploadModerationStatus(filePart, body);
        }
        getCompositeDisposable().add(taskResultRequest
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getUiScheduler())
                .subscribe(response -> {
                    Scene scene = getScene();
                    boolean handled = false;
                    if (scene != null) {
                        Task submittedTask = currentTask;
                        // If no task is current, no load is queued, and tasksLoaded stays set.
                        if (submittedTask != null) {
                            if (!submittedTask.isReady()) {
                                scene.hideDialog();
                                loadTasks();
                            }
                            handled = true;
                        }
                    }
                    if (!handled) {
                        Task submittedTask = currentTask;
                        if (submittedTask != null && !submittedTask.isReady()) {
                            // attachScene starts the load when the Scene returns.
                            pendingTaskLoad = true;
                        }
                    }
                }, throwable -> {
                    // Reopens submission so the user can send the same task again.
                    tasksLoaded = false;
                    handleError(throwable);
                }));
    }

    @Override
    public void onAudioRecorded(String path) {
        // Lists the file at the stored filePath, which the recorder wrote, with its size and
        // duration.
        String recordedPath = getFilePath();
        if (recordedPath != null) {
            File file = new File(recordedPath);
            addSelectedFile(file, MediaType.AUDIO, HiveUtilsKt.formatFileSize(file.length()),
                    HiveUtilsKt.mediaDuration(file));
        }
    }

    // The upload contract's other names (UploadPresenter), each doing the presenter's own action.

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        onFileActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void onCameraMenuClicked(Activity activity, boolean fromCamera) {
        onPickVideo(activity, fromCamera);
    }

    @Override
    public void requestCameraPermission(Activity activity) {
        onCaptureClick(activity);
    }

    @Override
    public void startPreview(Activity activity) {
        onPickImage(activity);
    }

    @Override
    public void startRecording(Activity activity) {
        initRecording(activity);
    }

    @Override
    public void stopRecording(Activity activity) {
        setRecordingState(RecorderState.STOPPED_RECORDING);
    }

    @Override
    public void startPlayback() {
        setRecordingState(RecorderState.START_PLAYING);
    }

    @Override
    public void stopPlayback() {
        setRecordingState(RecorderState.STOP_PLAYING);
    }

    @Override
    public void resetAudio() {
        setRecordingState(RecorderState.RESET);
    }

    /**
     * Drops the recording and starts over from the first recording step.
     */
    @Override
    public void discardRecording() {
        setRecordingState(RecorderState.RESET);
        setRecordingState(RecorderState.NOT_STARTED);
    }

    @Override
    public boolean isRecording() {
        // Only the START_RECORDING state counts as recording; playback and stopped states do not.
        return recordingState == RecorderState.START_RECORDING;
    }

    @Override
    public String getAudioPath() {
        return getFilePath();
    }

    @Override
    public void setAudioPath(String path) {
        setFilePath(path);
    }

    @Override
    public void moveToNextAudioOption(String path) {
        onAudioRecorded(path);
    }

    @Override
    public void moveToOptionsClicked(String path) {
        onFileSelected(path);
    }

    @Override
    public void setRecordingStatus(LegalTerms legalTerms) {
        acceptLegalTerm(legalTerms);
    }

    @Override
    public void showCaptureState(RecorderState state) {
        setRecordingState(state);
    }

    @Override
    public void showJobs(List<Job.DataClasses> tags) {
        submitTaskResult(tags);
    }

    @Override
    public void showPreviewImage(Uri uri) {
        onUriSelected(uri);
    }

    @Override
    public void onRetake() {
        onRetry();
    }

    /**
     * Empties the multi-file selection and redraws the list.
     */
    @Override
    public void clearSelection() {
        selectedFiles.clear();
        Scene scene = getScene();
        if (scene != null) {
            scene.showSelectedFiles(selectedFiles);
        }
    }

    @Override
    public void showProgress() {
        ProgressState progressState = new ProgressState(ProgressState.DialogType.PROGRESS);
        progressState.setCancelable(false);
        // Uses setMessage, whereas the other loading dialogs here set a title.
        progressState.setMessage(R.string.loading);
        Scene scene = getScene();
        if (scene != null) {
            scene.showDialog(progressState);
        }
    }

    @Override
    public void hideProgress() {
        Scene scene = getScene();
        if (scene != null) {
            scene.hideDialog();
        }
    }

    @Override
    public void showControls() {
        Scene scene = getScene();
        if (scene != null) {
            // Passes TRUE to the Scene to set up the recording controls.
            scene.setUpRecordingUI(Boolean.TRUE);
        }
    }

    @Override
    public void hideControls() {
        Scene scene = getScene();
        if (scene != null) {
            scene.hideControls();
        }
    }

    /** BadgeInfoActivity's name for Companion. */
    public static final Companion companion = Companion;

    /**
     * Builds the extras Bundle whose keys handleIntent reads back.
     */
    public static final class Companion {
        private Companion() {
        }

        /** BadgeInfoActivity's name for createArguments. */
        public final Bundle build(long jobId, boolean isBadge, boolean isQualifier) {
            return createArguments(jobId, isBadge, isQualifier);
        }

        public final Bundle createArguments(long jobId, boolean isBadge, boolean isQualifier) {
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_JOB_ID, jobId);
            bundle.putBoolean(KEY_IS_BADGE, isBadge);
            bundle.putBoolean(KEY_IS_QUALIFIER, isQualifier);
            return bundle;
        }
    }

    /**
     * The timer contract that the attached Scene must also implement.
     */
    public interface TimerUi {
        /**
         * Receives tasksLoaded from updateTimerUi.
         */
        void onTimerFinished(boolean uploading);

        void updateTimer(int hours, int minutes, int seconds, int progress);
    }
}
