/*
 * Keeps the queue of category tasks for one job and decides which task is shown. init activates
 * the job, then waits for both the guidelines and the first batch of tasks before making the first
 * task current. Each current task goes out through taskSubject and the listener, and gets a
 * countdown timer whose ticks drive the listener and drop earlier tasks that are about to expire.
 * refreshTasks moves to the next task, trims old tasks from the head and fetches more. Results are
 * stored per media id and sent when their task leaves the queue. init must succeed before
 * refreshTasks, because refreshTasks dereferences job with !!.
 */
package com.belvorix.hive.analytics

import android.os.CountDownTimer

import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.core.uimodel.LegalTerms
import com.belvorix.hive.core.uimodel.LegalTermsInfo
import com.belvorix.hive.core.uimodel.Task
import com.belvorix.hive.dagger.ApiService
import com.belvorix.hive.entity.SendTaskStatusRequest
import com.belvorix.hive.entity.Transporter
import com.belvorix.hive.base.SchedulerProvider

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

import kotlin.jvm.internal.Ref.IntRef

import timber.log.Timber

class JobViewModel {

    /**
     * Holds the first guidelines request for the life of this object, so it is made at most once.
     */
    private var guidelinesCache : Single<List<Guideline<String>>>? = null;
    /**
     * Created lazily by disposablesLocal and set back to null by clear, so a later call gets a
     * new, undisposed container.
     */
    private var disposables: CompositeDisposable? = null;

    private val hiveApi: ApiService
    private val schedulerProvider: SchedulerProvider
    private val analyticsManager: AnalyticsManager

    /**
     * Ordered queue: tasks kept for going back come first, then the current task, then prefetched
     * ones. fetchTasks appends to it, and removeTaskAt is the only place that takes tasks out.
     */
    private var tasks: ArrayList<Task> = ArrayList()
    private var job: Job? = null
    private var currentTask: Task? = null
    /**
     * A BehaviorSubject, so a new subscriber at once gets the last offered pair.
     */
    private var taskSubject: BehaviorSubject<Pair<Task?, Boolean>> = BehaviorSubject.create()
    /**
     * Filled by recordMediaStatus under a media id. removeTaskAt and refreshTasks look entries up
     * by task id.
     */
    private val taskStatusRequests: HashMap<String, SendTaskStatusRequest> = HashMap()
    private var offerable: Boolean = true
    private var listener: TaskTimerListener? = null
    /**
     * Set by init before anything else, because fetchTasks reads it for every request.
     */
    private var jobIdL: Long = 0

    private var legalTerms: LegalTerms? = null

    fun getJob(): Job? {
        return job
    }

    fun getLegalTerms(): LegalTerms? {
        return this.legalTerms;
    }

    fun getTaskSubject(): BehaviorSubject<Pair<Task?, Boolean>> {
        return taskSubject
    }

    constructor(hiveApi: ApiService,
                schedulerProvider: SchedulerProvider,
                analyticsManager: AnalyticsManager) {
        this.hiveApi = hiveApi
        this.schedulerProvider = schedulerProvider
        this.analyticsManager = analyticsManager
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so this recreates the
     * container after clear.
     */
    private val disposablesLocal: CompositeDisposable
        get() {
            if (disposables == null) {
                disposables = CompositeDisposable()
            }
            return disposables!!
        }

    /**
     * Returns the first task paired with false, or null and false when the job has no usable
     * tasks. Subscribing also makes that task current and starts its countdown.
     */
    fun init(jobId: Long): Single<Pair<Task?, Boolean>> {
        Timber.d("Anton initManager :: " + jobId)
        jobIdL = jobId;
        return activateJob(jobId)
            .flatMap {
                job = it
                Timber.d("Anton initManager 222 :: " + job)

                // Turns a null flag into false, so later readers of the job see a definite value.
                job?.categoryAllowMultiple = job?.categoryAllowMultiple ?: false
                val biFunction = BiFunction<List<Guideline<String>>, List<Task>, Pair<Task?,
                        Boolean>> { _, tasks ->
                    if (tasks.isNotEmpty()) {
                        analyticsManager.sendEvent("real_task_start_cat")
                        Timber.d("Anton initManager 222  if:: " + tasks.first())
                        Pair(tasks.first(), false)
                    } else {
                        Timber.d("Anton initManager 222  else:: " + tasks.isNotEmpty())
                        Pair(null, false)
                    }
                }
                // The guidelines list is ignored in the result. Zipping only makes the returned
                // Single wait until the guidelines have loaded as well.
                Single.zip(fetchGuidelines(jobId), fetchTasks(it.frontendPrefetch), biFunction)
            }
            .doOnSuccess {
                Timber.d("Anton initManager 333 :: " + it.first)
                currentTask = it.first
                offerTask(currentTask, false)
            }

    }


    /**
     * Starts the task's timer if it has none, then works out the flag sent with it. The flag is
     * forced to false when no task sits just before the current one, or when that task's last
     * recorded remaining time is under 10000 ms. Example: 8000 ms left gives false. A task without
     * expires or delay gets no timer and keeps allowNext.
     */
    private fun offerTask(task: Task?, allowNext: Boolean) {
        Timber.d("Anton" + " offerTask" + task)
        var nextValue = allowNext
        if (task != null) {
            startCountdown(task)
            if (task.countDownTimer != null) {
                val currentIndex = tasks.indexOf(currentTask)
                val nextTask = if (currentIndex > 0) tasks[currentIndex - 1] else null;
                // remainingMillis stays Long.MAX_VALUE until that task has ticked while current,
                // so a task never shown is treated as far from expiry.
                if (nextTask != null && (nextTask.countDownTimer?.remainingMillis ?: Long.MAX_VALUE) < 10000) {
                    nextValue = false
                } else if (nextTask == null) {
                    nextValue = false
                }
            }
        }
        offerable = nextValue
        taskSubject.onNext(Pair(task, nextValue))
        if (listener != null) {
            listener!!.onTaskOffered(task, task != null)
        }
    }

    private fun activateJob(jobId: Long): Single<Job> {
        return hiveApi.activateJob(jobId)
            .map {
                Transporter.INSTANCE.toJob(it.job)
            }
    }

    /**
     * Skips a missing request and one with an empty status list. Otherwise it logs the duration
     * and sends the request on the io scheduler, logging any error.
     */
    private fun reportTaskStatus(t: SendTaskStatusRequest?) {
        if (t == null || t.status.isEmpty()) {
            return
        }
        analyticsManager.logLabeledEvent(
            "real_task_complete_cat",
            null,
            t.duration
        )
        hiveApi.sendTaskStatus(t)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({}, Timber::e)
    }

    /**
     * A negative index, such as indexOf on an absent task, does nothing. The stored request is
     * dropped either way, but it is only sent when the task has not expired.
     */
    private fun removeTaskAt(taskIndex: Int) {
        if (taskIndex < 0) return
        val task = tasks.removeAt(taskIndex)
        if (task.countDownTimer != null) {
            task.countDownTimer!!.cancel()
        }
        val req = taskStatusRequests.remove(task.taskId)
        if (!task.isTaskExpired) reportTaskStatus(req)
    }

    private fun removeTask( task: Task) {
        removeTaskAt(tasks.indexOf(task))
    }

    /**
     * Walks from end down to start, so removing an item never shifts the indices still to be
     * visited. Both ends are inclusive, and start greater than end removes nothing.
     */
    private fun removeTasksInRange(start: Int, end: Int) {
        var end = end
        while (end >= start) {
            removeTaskAt(end--)
        }
    }




    /**
     * Requests count tasks for the job in jobIdL and keeps only those with exactly one media item
     * or with text data. Legal terms are replaced only when the response held at least one task.
     * The kept tasks are appended to the queue on the ui scheduler before any caller's subscriber
     * runs.
     */
    private fun fetchTasks(count: Int): Single<List<Task>> {
        val collection = ArrayList<Task>()
        return hiveApi.getJobTasks(jobIdL, count)
            .toFlowable()
            .filter {
                // A response without objects yields no tasks, so the Single still succeeds with an
                // empty list.
                it.objects != null
            }
            .flatMap {
                val tasks = Transporter.INSTANCE.toTasks(it.objects!!)
                if(tasks.isNotEmpty()) {
                    legalTerms = Transporter.INSTANCE.toLegalTerms(it.legalTerms)
                }
                Flowable.fromIterable(tasks)
            }
            .filter {
                it.media?.size == 1 || it.textData != null
            }
            .collectInto(collection) { list, task ->
                list.add(task)
            }
            .map { it as List<Task> }
            .observeOn(schedulerProvider.uiScheduler)
            .doOnSuccess {
                this.tasks.addAll(it)
            }
    }

    fun setLegalTerms(legalTerms: LegalTerms?) {
        this.legalTerms = legalTerms
    }

    /**
     * The first call for a media id creates a request tied to the current task's legal terms.
     * Later calls add to its duration and replace its options. Example: 2.5 then 1.5 seconds gives
     * 4.0 seconds and the second options list.
     */
    fun recordMediaStatus(mediaId: String, options: List<String>, durationSeconds: Double) {
        var req = taskStatusRequests[mediaId]
        if (req == null) {
            req = SendTaskStatusRequest(
                mediaId,
                options,
                durationSeconds,
                currentTask?.legalTermsInfo
            )
            taskStatusRequests[mediaId] = req
        } else {
            req.duration += durationSeconds
            req.status = options
        }
    }

    fun getMediaStatus(mediaId: String): List<String>? {
        val req = taskStatusRequests[mediaId]
        return req?.status
    }

    /**
     * Only the current task gets the terms, so they reach requests that recordMediaStatus creates
     * from then on. Requests that already exist keep what they had.
     */
    fun onLegalTermsAccepted(
        termsText: String?,
        acceptedLegalTerm: LegalTerms
    ) {
        if(currentTask != null) {
            currentTask?.legalTermsInfo =  LegalTermsInfo(acceptedLegalTerm.version, acceptedLegalTerm.acceptedTime)
        }

    }

    /**
     * Runs for the smaller of delay seconds and the time left until expires, ticking every 200 ms.
     * Example: delay 60 and expiry 45 s away gives 45000 ms. It does nothing when a timer already
     * exists or when expires or delay is missing.
     */
    fun startCountdown(task: Task) {
        val progress = IntRef()
        if (task.countDownTimer == null && task.expires != null && task.delay != null) {
            val millisInFuture =
                Math.min(task.delay!!.toLong() * 1000, task.expires!! - System.currentTimeMillis())
            task.countDownTimer =
                object : CountDownTimer2(millisInFuture, 200) {
                    override fun onTick(millisUntilFinished: Long) {
                        val totalSeconds = millisUntilFinished / 1000
                        val seconds = (totalSeconds % 60).toInt()
                        val minutes = (millisUntilFinished / (60 * 1000) % 60).toInt()
                        val hours = (millisUntilFinished / (60 * 60 * 1000) % 24).toInt()
                        val currentIndex = tasks.indexOf(currentTask)
                        val constantIndex = tasks.indexOf(task)
                        if (task == currentTask) {
                            remainingMillis = millisUntilFinished
                            // Share of the delay still left. Example: 30 s left of a 60 s delay
                            // gives 50.
                            progress.element = (totalSeconds.toDouble() / task.delay!! * 100).toInt()
                            if (listener != null) {
                                listener!!.onCountdownTick(hours, minutes, seconds, progress.element)
                            }
                        } else if (hours == 0 && minutes == 0 && seconds <= 10) {
                            // In its last ten seconds, a task just before the current one is
                            // removed and the listener is warned. Older tasks are removed
                            // silently, and tasks after the current one stay in place.
                            if (constantIndex + 1 == currentIndex) {
                                offerable = false
                                if (listener != null) {
                                    listener!!.onFinalCountdown()
                                }
                                cancel()
                                removeTask(task)
                            } else if (constantIndex < currentIndex) {
                                cancel()
                                removeTask(task)
                            }
                        }
                    }

                    // Marks the task expired before anything else, so removeTaskAt will not report
                    // it and refreshTasks will drop it. Only the current task stays in the queue
                    // and tells the listener.
                    override fun onFinish() {
                        task.isTaskExpired = true
                        if (task == currentTask) {
                            if (listener != null) {
                                listener!!.onCountdownFinished()
                            }
                        } else {
                            removeTask(task)
                        }
                    }
                }
            task.countDownTimer!!.start()
        }
    }

    fun setListener(listener: TaskTimerListener) {
        this.listener = listener
    }

    fun clear() {
        removeTasksInRange(0, tasks.size - 1)
        disposablesLocal.dispose()
        disposables = null
    }

    /**
     * onTaskOffered follows every offer, with hasNext true when a task was offered.
     * onCountdownTick fires only for the current task. onFinalCountdown fires when the task just
     * before the current one enters its last ten seconds, and onCountdownFinished fires when the
     * current task's timer ends.
     */
    interface TaskTimerListener {
        fun onTaskOffered(task: Task?, hasNext: Boolean)
        fun onCountdownTick(hours: Int, minutes: Int, seconds: Int, progress: Int)
        fun onFinalCountdown()
        fun onCountdownFinished()
    }

    abstract class CountDownTimer2(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Written only on ticks while its task is current, and read by offerTask.
         */
        var remainingMillis: Long = Long.MAX_VALUE

        // The same remaining time under the names TaskManager reads and writes it.
        fun getMillis(): Long = remainingMillis

        fun setMillis(millis: Long) {
            remainingMillis = millis
        }
    }


    /**
     * The first call subscribes at once, so the request starts eagerly. Later calls, even with
     * another jobId, replay that first result or error.
     */
    fun fetchGuidelines(jobId: Long): Single<List<Guideline<String>>> {
        if (guidelinesCache == null) {
            guidelinesCache = hiveApi.getCatGuidelines(jobId)
                .map { Transporter.INSTANCE.toGuidelines(it.qualifiers) }
                .cache()
            guidelinesCache!!.subscribe({ }, Timber::e)
        }
        return guidelinesCache!!
    }


    fun refreshTasks() {
        // Without a current task, fetch new tasks and make the first one current.
        if (currentTask == null) {
            disposablesLocal
                .add(
                    fetchTasks(job!!.frontendPrefetch)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                            { l: List<Task> ->
                                if (l.isEmpty()) {
                                    currentTask = null
                                } else {
                                    currentTask = l.first()
                                }
                                offerTask(currentTask, false)
                            }
                        ) { e: Throwable ->
                            Timber.e(e)
                        }
                )
        }
        // Check if the next task has expired. If so, remove it and try again; if not, make it
        // the current task and replenish the queue when needed.
        else if (tasks.indexOf(currentTask) + 1 < tasks.size) {
            // When currentTask is not in the queue, indexOf gives -1, so the candidate is the
            // first task.
            var currentIndex = tasks.indexOf(currentTask) + 1
            val nextTask = tasks[currentIndex]
            // True means the next task is stale. A running timer decides by its expired flag.
            // Without a timer, the task is stale when less than half its delay is left until
            // expiry. Example: delay 60 with 25 s left gives 25 < 30, so it is dropped.
            val clearCurrentTask = if (nextTask.expires == null || nextTask.delay == null) {
                false
            } else if (nextTask.countDownTimer != null) {
                nextTask.isTaskExpired
            } else {
                val timeUntilExpiry = (nextTask.expires!! - System.currentTimeMillis()) / 1000
                timeUntilExpiry < nextTask.delay!! / 2 || nextTask.isTaskExpired
            }
            if (clearCurrentTask) {
                nextTask.isTaskExpired = true;
                removeTaskAt(tasks.indexOf(nextTask))
                // Recursing drops stale tasks one at a time until a usable one is found or the
                // queue runs out.
                refreshTasks()
            } else {
                // Only report a start for tasks that have no recorded status yet.
                if(taskStatusRequests[nextTask.taskId] == null) {
                    analyticsManager.sendEvent("real_task_start_cat")
                }
                val currentTaskHasExpired = currentTask != null && currentTask!!.isTaskExpired
                if (currentTaskHasExpired) {
                    removeTaskAt(currentIndex - 1)
                    currentIndex--
                }
                currentTask = tasks[currentIndex]
                offerTask(currentTask, job!!.dequeue!! != 0)
                // Keeps at most dequeue tasks behind the current one for going back. Example:
                // dequeue 2 and index 3 removes the head, and the index becomes 2. This runs after
                // the offer, so the offered flag still counts the head task.
                if (currentIndex > job!!.dequeue!!) {
                    removeTaskAt(0)
                    currentIndex--
                }
                val remaining = tasks.size - currentIndex
                // Tops the current task and those after it up to frontendPrefetch. Example:
                // prefetch 5, size 6 and index 3 leaves 3 remaining, so 2 are fetched.
                if (remaining < job!!.frontendPrefetch) {
                    disposablesLocal
                        .add(
                            fetchTasks(job!!.frontendPrefetch - (tasks.size - currentIndex))
                                .subscribeOn(schedulerProvider.ioScheduler)
                                .observeOn(schedulerProvider.uiScheduler)
                                .subscribe({}, Timber::e)
                        )
                }
            }
        } else {
            disposablesLocal
                .add(
                    fetchTasks(job!!.frontendPrefetch)
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe(
                            { l: List<Task> ->
                                if (l.isEmpty()) {
                                    // No more tasks: every queued task is removed, which sends its
                                    // unsent results, and null is offered.
                                    removeTasksInRange(0, tasks.size - 1)
                                    currentTask = null
                                    offerTask(currentTask, false)
                                } else {
                                    // The fetched tasks were already appended by fetchTasks, so
                                    // the index after the current task points at the first new
                                    // one.
                                    var currentIndex = tasks.indexOf(currentTask)
                                    currentIndex++
                                    if (currentIndex > job!!.dequeue!!) {
                                        removeTaskAt(0)
                                        currentIndex--
                                    }
                                    val clearCurrentTask =
                                        currentTask != null && currentTask!!.isTaskExpired &&
                                                tasks.contains(currentTask)
                                    if (clearCurrentTask) {
                                        removeTaskAt(currentIndex - 1)
                                        currentIndex--
                                    }
                                    currentTask = tasks[currentIndex]
                                    offerTask(currentTask, job!!.dequeue!! != 0)

                                }
                            }
                        ) { e: Throwable ->
                            Timber.e(e)
                        }
                )
        }
    }

    // The same operations under the names the category task presenter (TaskPresenter2) calls.
    fun loadJob(jobId: Long): Single<Pair<Task?, Boolean>> = init(jobId)

    fun loadDataClasses(jobId: Long): Single<List<Guideline<String>>> = fetchGuidelines(jobId)

    fun observeTask(): BehaviorSubject<Pair<Task?, Boolean>> = getTaskSubject()

    fun loadNextTask() = refreshTasks()

    fun saveResult(mediaId: String, options: List<String>, durationSeconds: Double) =
        recordMediaStatus(mediaId, options, durationSeconds)

    fun getStatuses(mediaId: String): List<String>? = getMediaStatus(mediaId)

    fun acceptLegalTerm(taskId: String?, acceptedLegalTerm: LegalTerms) =
        onLegalTermsAccepted(taskId, acceptedLegalTerm)

    fun setTaskListener(listener: TaskTimerListener) = setListener(listener)

    fun showPreviousTask() {
        // Steps back one task. The flag stays true unless the new current task is at the head. At
        // the head, or when the current task is not queued, the same task is offered again with
        // false, and its running timer is kept.
        val currentIndex = tasks.indexOf(currentTask)
        if (currentIndex > 0) {
            currentTask = tasks[currentIndex - 1]
            offerTask(currentTask, currentIndex - 1 != 0)
        } else {
            offerTask(currentTask, false)
        }
    }
}
