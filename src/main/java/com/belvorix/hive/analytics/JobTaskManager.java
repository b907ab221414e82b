/*
 * Keeps the ordered list of tasks for one job, the current task in it, and the status requests
 * saved per media item, and moves through that list as the user works. startJob must run first: it
 * stores the job id that every later fetch uses, loads the job, caches its guidelines and appends
 * the first batch of tasks. advanceToNextTask and previousTask pick the next current task, drop
 * expired tasks and tasks more than the job's dequeue count behind, and fetch more when fewer than
 * the prefetch count remain ahead. Each offer goes out on offerSubject and to the listener, and
 * each task gets a countdown timer whose ticks update the listener and remove tasks that run out;
 * removing an unexpired task sends its saved, non-skipped status to the server. Network calls run
 * on the IO scheduler, and results, including changes to the task list, are observed on the UI
 * scheduler.
 */
package com.belvorix.hive.analytics;

import android.os.CountDownTimer;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.LegalTermsInfo;
import com.belvorix.hive.core.uimodel.Media;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.entity.SendBBTaskStatusRequest;
import com.belvorix.hive.entity.TTask;
import com.belvorix.hive.entity.Transporter;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class JobTaskManager {
    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private final AnalyticsManager analyticsManager;
    private JobViewModel.TaskTimerListener listener;
    /**
     * Tasks in server order: up to the job's dequeue count before the current one, then the
     * current task and the prefetched ones after it; new tasks are appended only by fetchTasks2.
     */
    private ArrayList<Task> tasks;
    private Task currentTask;
    private CompositeDisposable compositeDisposable;
    /**
     * Replays the latest offer to each new subscriber: a task (null when none is left) and whether
     * its timer may start.
     */
    private BehaviorSubject<Pair<Task, Boolean>> offerSubject;
    private Job job;
    /**
     * Cached guideline request shared by every getGuidelines call; it is set once, on the first
     * call.
     */
    private Single<List<Guideline<Box>>> guidelinesObservable;
    /**
     * Saved status per media item, created by saveTaskStatus and removed, then reported, when its
     * task leaves the list.
     */
    private final HashMap<String, SendBBTaskStatusRequest> requestsByMediaId;
    private LegalTerms legalTerm;
    /**
     * Mirrors the flag of the last offer, and is cleared early when the task just before the
     * current one enters its last ten seconds.
     */
    private boolean allowedToStart;
    /**
     * Set by startJob and read by every fetch, so startJob must run before advanceToNextTask.
     */
    private long jobId;


    public JobTaskManager(ApiService hiveApi, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager) {
        super();
        tasks = new ArrayList();
        BehaviorSubject<Pair<Task, Boolean>> subject = BehaviorSubject.create();
        offerSubject = subject;
        requestsByMediaId = new HashMap<>();
        allowedToStart = true;
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Starts the task's timer if it has none, then sends the offer. When the task has a timer,
     * start is forced to false if the current task is first in the list (or not found), or if the
     * task before it has under 10 seconds left; for example, a previous timer at 8000 ms forces
     * false even when the caller passed true. A task without expiry and delay gets no timer and
     * keeps the caller's flag. The check uses currentTask's position, so callers pass currentTask.
     */
    private void offerTask2(Task task, boolean beginTimer) {
        check:
        if (task != null) {
            startTimer(task);
            CountDownTimer expiryTimer = task.getCountDownTimer();
            if (expiryTimer != null) {
                Task previous = tasks.indexOf(currentTask) > 0 ? tasks.get(tasks.indexOf(currentTask) - 1) : null;
                if (previous != null) {
                    JobViewModel.CountDownTimer2 exp = previous.getCountDownTimer();
                    if (exp != null && exp.getRemainingMillis() < 10000l) {
                        beginTimer = false;
                        break check;
                    }
                }

                if (previous == null) {
                    beginTimer = false;
                }
            }
        }
        allowedToStart = beginTimer;
        // Subscribers get the task and the start flag, while the listener only learns whether a
        // task exists.
        offerSubject.onNext(new Pair<>(task, beginTimer));
        JobViewModel.TaskTimerListener listener = this.listener;
        if (listener != null) {
            boolean active = false;
            if (task != null) {
                active = true;
            }
            listener.onTaskOffered(task, active);
        }
    }

    /**
     * indexOf gives -1 for a task no longer in the list, and removeTaskAt ignores that, so
     * removing the same task twice does nothing the second time.
     */
    private void removeTaskObject(Task task) {
        removeTaskAt(tasks.indexOf(task));
    }

    /**
     * Removes the task and cancels its timer so it cannot fire for a task no longer listed. Then
     * it drops the status request stored under its task id and reports it complete unless the task
     * expired; reportTaskComplete ignores a null or skipped request.
     */
    private void removeTaskAt(int taskIndex) {
        if (!(taskIndex >= 0)) {
            return;
        }
        Task task = tasks.remove(taskIndex);
        CountDownTimer timer = task.getCountDownTimer();
        if (timer != null) {
            timer.cancel();
        }
        SendBBTaskStatusRequest request = requestsByMediaId.remove(task.getTaskId());
        if (!task.isTaskExpired()) {
            reportTaskComplete(request);
        } else {
            Timber.d("Task Expired : Skip it");
        }
    }

    /**
     * Removes from the end back to startIndex so lower indices stay valid during removal; for
     * example, (0, 2) removes index 2, then 1, then 0. An empty list gives (0, -1), which returns
     * at once.
     */
    private void removeTasksInRange(int startIndex, int lastIndex) {
        if (startIndex > lastIndex) {
            return;
        }
        while (true) {
            int rangeIndex = lastIndex - 1;
            removeTaskAt(lastIndex);
            if (lastIndex == startIndex) {
                break;
            } else {
                lastIndex = rangeIndex;
            }
        }
    }

    /**
     * Created lazily because clear() disposes and drops the old container, and a disposed
     * CompositeDisposable would dispose anything added to it afterwards.
     */
    private CompositeDisposable getCompositeDisposable() {
        CompositeDisposable disposable = compositeDisposable;
        if (disposable == null) {
            disposable = new CompositeDisposable();
            compositeDisposable = disposable;
        }
        return disposable;
    }

    /**
     * With no current task, loads the first batch and offers its first task with the timer held
     * back. Otherwise moves to the task after the current one when it is already loaded, or
     * fetches more first when the current task is last.
     */
    public final void advanceToNextTask() {
        Task task = currentTask;
        if (task == null) {
            CompositeDisposable subscriptions = getCompositeDisposable();
            Integer frontendPrefetch = null;
            Job job = this.job;
            if (job != null) {
                frontendPrefetch = job.getFrontendPrefetch();
            }
            // fetchTasks2 appends the fetched tasks before this callback runs; an empty batch
            // makes null the current task and offers it.
            subscriptions.add(fetchTasks2(frontendPrefetch).subscribeOn(
                    schedulerProvider.getIoScheduler()).observeOn(schedulerProvider.getUiScheduler())
                    .subscribe(list -> {
                        Task firstTask;
                        if (list.isEmpty()) {
                            firstTask = null;
                        } else {
                            firstTask = list.get(0);
                        }
                        currentTask = firstTask;
                        offerTask2(firstTask, false);
                    }, Timber::e));
        } else {
            // A mutable holder is used because the fetch callback below must change the index, and
            // Java lambdas cannot assign captured locals.
            Ref.IntRef currentIndex = new Ref.IntRef();
            currentIndex.element = tasks.indexOf(task);
            if (currentIndex.element + 1 < tasks.size()) {
                Task newCurrent = tasks.get(currentIndex.element + 1);
                boolean expire = false;
                // without a running timer the next task counts as expired once less than half its delay is left
                if (newCurrent.getExpires() != null && newCurrent.getDelay() != null) {
                    if (newCurrent.getCountDownTimer() != null) {
                        expire = newCurrent.isTaskExpired();
                    } else {
                        long secondsLeft = (newCurrent.getExpires() - System.currentTimeMillis()) / 1000;
                        // For example, a delay of 60 and an expiry 25 s away give secondsLeft 25,
                        // which is below 30, so the task is skipped.
                        expire = secondsLeft < (newCurrent.getDelay() / 2) || newCurrent.isTaskExpired();
                    }
                }

                // An expired next task is removed, and the recursive call then looks at the task
                // that moved into its place, since the current task is unchanged.
                if (expire) {
                    newCurrent.setTaskExpired(true);
                    removeTaskObject(newCurrent);
                    advanceToNextTask();
                    return;
                }
                // The start event is logged only while no status request is stored under the next
                // task's id, so a task whose status is already saved under that id is not counted
                // again.
                if (requestsByMediaId.get(newCurrent.getTaskId()) == null) {
                    analyticsManager.logEvent("real_task_start_bb");
                }

                boolean removed = false;
                Task cur = currentTask;
                if (cur != null) removed = cur.isTaskExpired();
                // Removing an expired current task shifts the next task into its index, so the
                // index stays the same; otherwise it steps forward.
                if (removed) {
                    removeTaskAt(currentIndex.element);
                } else {
                    currentIndex.element++;
                }
                currentTask = tasks.get(currentIndex.element);
                Job job = this.job;
                Integer dequeue = null;
                if (job != null) {
                    dequeue = job.getDequeue();
                }
                // The timer may start only when the job keeps earlier tasks (dequeue not 0), and
                // offerTask2 can still force it off.
                offerTask2(currentTask, dequeue != 0);

                // Keeps at most dequeue tasks behind the current one; for example, dequeue 2 and
                // index 3 drop the head and leave the current task at index 2.
                if (currentIndex.element > job.getDequeue()) {
                    removeTaskAt(0);
                    currentIndex.element--;
                }

                Integer frontendPrefetch = null;
                Job prefetchJob = this.job;
                if (prefetchJob != null) {
                    frontendPrefetch = prefetchJob.getFrontendPrefetch();
                }
                // Tops up the tasks ahead: prefetch 5, 6 tasks and index 3 leave 3 tasks from the
                // current one on, so 2 more are requested. fetchTasks2 appends them itself, so the
                // callback is empty.
                if (tasks.size() - currentIndex.element < frontendPrefetch) {
                    CompositeDisposable subscriptions = getCompositeDisposable();
                    Integer localPrefetchCount = null;
                    Job getjob = this.job;
                    if (getjob != null) {
                        localPrefetchCount = getjob.getFrontendPrefetch();
                    }
                    subscriptions.add(fetchTasks2(localPrefetchCount - (tasks.size() - currentIndex.element))
                            .subscribeOn(schedulerProvider.getIoScheduler())
                            .observeOn(schedulerProvider.getUiScheduler()).subscribe(list -> {}, Timber::e));
                }
            } else {
                // The current task is last, so the next one can only come from a new fetch.
                CompositeDisposable subscriptions = getCompositeDisposable();
                Integer localPrefetchCount = null;
                Job getjob = this.job;
                if (getjob != null) {
                    localPrefetchCount = getjob.getFrontendPrefetch();
                }
                subscriptions.add(fetchTasks2(localPrefetchCount)
                        .subscribeOn(schedulerProvider.getIoScheduler())
                        .observeOn(schedulerProvider.getUiScheduler()).subscribe(list -> {
                            boolean offerTimer = false;
                            if (list.isEmpty()) {
                                // Nothing new came back: every task is removed, which reports the
                                // saved statuses of unexpired ones, and null is offered.
                                removeTasksInRange(0, tasks.size() - 1);
                                currentTask = null;
                                offerTask2(null, false);
                            } else {
                                // The index is read again because timers may have removed tasks
                                // while the fetch ran. The new tasks sit after the current one, so
                                // one step forward reaches the next task.
                                currentIndex.element = tasks.indexOf(currentTask);
                                Task prevTask = currentTask;

                                currentIndex.element++;
                                Integer localDequeue = null;
                                Job localJob = getJob();
                                if (localJob != null) {
                                    localDequeue = localJob.getDequeue();
                                }
                                if (currentIndex.element > localDequeue) {
                                    removeTaskAt(0);
                                    currentIndex.element--;
                                }

                                offerTimer = false;
                                if (prevTask != null) offerTimer = prevTask.isTaskExpired();
                                // An expired previous current task is dropped here, and the index
                                // steps back onto the task that took its slot.
                                if (offerTimer && tasks.contains(prevTask)) {
                                    removeTaskAt(currentIndex.element - 1);
                                    currentIndex.element--;
                                }
                                currentTask = tasks.get(currentIndex.element);

                                localDequeue = null;
                                Job localJob2 = getJob();
                                if (localJob2 != null) {
                                    localDequeue = localJob2.getDequeue();
                                }
                                offerTask2(currentTask, localDequeue != 0);
                            }
                        }, Timber::e));
            }
        }
    }


    private Single<Job> activateJob2(long jobId) {
        Single<Job> observable = hiveApi.getJob(jobId)
                .map(response -> Transporter.INSTANCE.toJob(response.getJob()));
        return observable;
    }

    /**
     * Requests up to prefetchCount tasks for the stored jobId and keeps only tasks with exactly
     * one media item. A response with null objects yields an empty list. The result is appended to
     * tasks on the UI scheduler, where the callers also observe, before any subscriber sees it.
     */
    private Single<List<Task>> fetchTasks2(int prefetchCount) {
        List<Task> tmpCollection = new ArrayList<>();
        Single<List<Task>> observable = this.hiveApi.getJobTasks(jobId, prefetchCount)
                .toFlowable()
                .filter(response -> response.getObjects() != null)
                .flatMap(response -> {
                    Transporter transporter = Transporter.INSTANCE;
                    List<TTask> localList = response.getObjects();
                    Collection<Task> localCollections = transporter.toTasks(localList);
                    // update legal terms in one go
                    if (!localCollections.isEmpty()) {
                        setLegalTerms(transporter.toLegalTerms(response.getLegalTerms()));
                    }
                    return Flowable.fromIterable(localCollections);
                })
                .filter(it -> {
                    List<Media> media = it.getMedia();
                    return media != null && media.size() == 1;
                })
                .collectInto(tmpCollection, (list, obj) -> {
                    list.add(obj);
                })
                .map(list -> {
                    return list;
                })
                .observeOn(schedulerProvider.getUiScheduler())
                .doOnSuccess(list -> {
                    tasks.addAll(list);
                });
        return observable;
    }

    // Report task complete to server so its taken out/dequeued from its queue
    private void reportTaskComplete(SendBBTaskStatusRequest request) {
        // Nothing is reported when no status was saved or the saved request is marked skip.
        if (request != null && !request.getSkip()) {
            //Log Event
            analyticsManager.logLabeledEvent("real_task_complete_bb", null, request.getDuration());

            // The report is sent without keeping the subscription in compositeDisposable, so
            // clear() does not cancel a report already in flight.
            hiveApi.sendBBTaskStatus(request)
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .subscribe(response -> {
                    }, Timber::e);
        }
    }

    /**
     * Does nothing until subscribed. It stores jobId first because fetchTasks2 reads it, then
     * loads the job and zips the guideline and first task requests, so a failure of either fails
     * the whole start. The guidelines only hold back completion; the pair carries the first task,
     * or null, with the timer held back.
     */
    public final Single<Pair<Task, Boolean>> startJob(long jobId) {
        this.jobId = jobId;
        Single<Pair<Task, Boolean>> observable = this.activateJob2(jobId)
                .flatMap(job -> {
                    this.job = job;
                    BiFunction<List<Guideline<Box>>, List<Task>, Pair<Task,
                            Boolean>> combiner = (guidelines, fetchedTasks) -> {
                        if (!fetchedTasks.isEmpty()) {
                            analyticsManager.logEvent("real_task_start_bb");
                            return new Pair<>(fetchedTasks.get(0), false);
                        } else {
                            return new Pair<Task, Boolean>(null, false);
                        }
                    };
                    Single<List<Guideline<Box>>> guidelineMaybe = this.getGuidelines(jobId);
                    Single<List<Task>> tasksMaybe = this.fetchTasks2(job.getFrontendPrefetch());
                    return Single.zip(guidelineMaybe, tasksMaybe, combiner);
                })
                .doOnSuccess(pair -> {
                        this.currentTask = pair.getFirst();
                        this.offerTask2(pair.getFirst(), false);
                    });
        return observable;
    }

    /**
     * The first call builds a cached request and subscribes once so that it starts at once. Later
     * calls return that same Single, whatever jobId they pass, and it replays the stored result or
     * error.
     */
    public final Single<List<Guideline<Box>>> getGuidelines(long jobId) {
        if (guidelinesObservable == null) {
            Single<List<Guideline<Box>>> observable = this.hiveApi.getBBGuidelines(jobId)
                    .map(response -> Transporter.INSTANCE.toGuidelines(response.getQualifiers()))
                    .cache();
            guidelinesObservable = observable;
            observable.subscribe(list -> {}, Timber::e);
        }

        Single<List<Guideline<Box>>> observable = guidelinesObservable;
        return observable;
    }

    /**
     * Returns null when no status has been saved for this media item.
     */
    public final List<Box> getTaskStatus(String mediaId) {
        SendBBTaskStatusRequest request = requestsByMediaId.get(mediaId);
        return request == null ? null : request.getStatus();
    }

    /**
     * Returns false when no status has been saved for this media item.
     */
    public final boolean isNothingToBound(String mediaId) {
        SendBBTaskStatusRequest request = requestsByMediaId.get(mediaId);
        return request == null ? false : request.getNothingToBound();
    }

    public final BehaviorSubject<Pair<Task, Boolean>> getOfferSubject() {
        return offerSubject;
    }

    /**
     * The first save creates the request with the current task's legal terms info and skip flag.
     * Later saves add to the duration (3.5 then 2.0 gives 5.5) and replace the boxes and
     * nothingToBound, while skip and the legal terms info keep their first values.
     */
    public final void saveTaskStatus(String mediaId, List<Box> options, double duration, boolean nothingToBound, boolean skip) {
        SendBBTaskStatusRequest request = requestsByMediaId.get(mediaId);
        if (request == null) {
            Task task = this.currentTask;
            SendBBTaskStatusRequest newRequest = new SendBBTaskStatusRequest(mediaId, options, duration, nothingToBound, skip,
                    task == null ? null : task.getLegalTermsInfo());
            requestsByMediaId.put(mediaId, newRequest);
        } else {
            request.setDuration(request.getDuration() + duration);
            request.setStatus(options);
            request.setNothingToBound(nothingToBound);
        }
    }

    public final void setLegalTerms(LegalTerms legalTerm) {
        this.legalTerm = legalTerm;
    }

    /**
     * Stamps the current task with the accepted version and time; with no current task nothing
     * changes. acceptedLegalTerm must not be null while a task is current.
     */
    public final void acceptLegalTerms(String source, LegalTerms acceptedLegalTerm) {
        Task task = this.currentTask;
        if (task != null) {
            task.setLegalTermsInfo(new LegalTermsInfo(acceptedLegalTerm.getVersion(), acceptedLegalTerm.getAcceptedTime()));
        }
    }

    /**
     * Creates a timer only once per task, and only when the task has both an expiry and a delay.
     * The timer runs for the shorter of the delay and the time to expiry, ticking every 200 ms;
     * for example, a delay of 120 s with expiry 90 s away gives 90000 ms.
     */
    public final void startTimer(Task task) {
        Ref.IntRef progress = new Ref.IntRef();
        if (task.getCountDownTimer() == null && task.getExpires() != null && task.getDelay() != null) {
            long millisLeft = Math.min((long) task.getDelay().intValue() * 1000, task.getExpires().longValue() - System.currentTimeMillis());
            task.setCountDownTimer(new JobViewModel.CountDownTimer2(millisLeft, 200L) {
                @Override
                public void onFinish() {
                    // When the timer ends, the current task is only flagged and the listener told,
                    // which leaves its removal to the next advance; any other task is removed at
                    // once.
                    task.setTaskExpired(true);
                    if (task.equals(JobTaskManager.this.currentTask)) {
                        JobViewModel.TaskTimerListener timerListener = JobTaskManager.this.listener;
                        if (timerListener != null) {
                            timerListener.onCountdownFinished();
                        }
                    } else {
                        removeTaskObject(task);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    long totalSeconds = millisUntilFinished / 1000;
                    int seconds = (int) (totalSeconds % 60);
                    int minutes = (int) (millisUntilFinished / 60000 % 60);
                    int hours = (int) (millisUntilFinished / 3600000 % 24);
                    int currentIndex = JobTaskManager.this.tasks.indexOf(JobTaskManager.this.currentTask);
                    int taskIndex = JobTaskManager.this.tasks.indexOf(task);
                    if (task.equals(JobTaskManager.this.currentTask)) {
                        // Remaining time is stored only while the task is current; offerTask2
                        // reads it later, when this task is the one before the current task.
                        setRemainingMillis(millisUntilFinished);
                        // Progress is the percentage of the delay still left; for example, 45 s
                        // left of a 60 s delay gives 75.
                        progress.element = (int) ((double) totalSeconds / task.getDelay().intValue() * 100);
                        JobViewModel.TaskTimerListener timerListener = JobTaskManager.this.listener;
                        if (timerListener != null) {
                            timerListener.onCountdownTick(hours, minutes, seconds, progress.element);
                        }
                    } else if (hours == 0 && minutes == 0 && seconds <= 10) {
                        // earlier tasks are dropped shortly before their timers run out
                        if (taskIndex + 1 == currentIndex) {
                            // The task just before the current one blocks starting and triggers
                            // the final countdown before it is cancelled and removed.
                            JobTaskManager.this.allowedToStart = false;
                            JobViewModel.TaskTimerListener timerListener = JobTaskManager.this.listener;
                            if (timerListener != null) {
                                timerListener.onFinalCountdown();
                            }
                            cancel();
                            removeTaskObject(task);
                        } else if (taskIndex < currentIndex) {
                            // Tasks further back are dropped without notice, while tasks after the
                            // current one are left alone.
                            cancel();
                            removeTaskObject(task);
                        }
                    }
                }
            });
            CountDownTimer timer = task.getCountDownTimer();
            if (timer != null) {
                timer.start();
            }
        }
    }

    public final void setListener(JobViewModel.TaskTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Removes every task, cancelling timers and reporting saved statuses of unexpired ones, then
     * disposes pending fetches; the next getCompositeDisposable call makes a new container.
     */
    public final void clear() {
        removeTasksInRange(0, tasks.size() - 1);
        getCompositeDisposable().dispose();
        compositeDisposable = null;
    }

    public final Job getJob() {
        return job;
    }

    public final LegalTerms getLegalTerms() {
        return legalTerm;
    }

    /**
     * Steps back one task; the timer flag is false at the head of the list, where offerTask2 would
     * force it false anyway. At index 0, or when the current task is not found, the current task
     * is offered again with the timer held back.
     */
    public final void previousTask() {
        int index = tasks.indexOf(currentTask);
        if (index > 0) {
            index--;
            currentTask = tasks.get(index);
            offerTask2(currentTask, index != 0);
        } else {
            offerTask2(currentTask, false);
        }
    }
}
