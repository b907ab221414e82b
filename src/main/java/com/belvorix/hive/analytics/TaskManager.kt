/*
 * Runs a queue of transcription tasks for one job: initManager activates the job, loads its
 * guidelines and a first batch of tasks, and makes the first task current. Fetched tasks are added
 * to one shared list, which advanceToNextTask and moveToPreviousTask walk, trimming old entries
 * and fetching more when too few remain ahead. Each task that is offered gets a countdown timer
 * whose callbacks report progress, drop tasks that run out and flag expiry. Work recorded per id
 * is held until its task leaves the list unexpired, then sent to the API. initManager must run
 * before the other calls, since they rely on the stored job and jobId.
 */
package com.belvorix.hive.analytics

import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.core.uimodel.LegalTerms
import com.belvorix.hive.core.uimodel.LegalTermsInfo
import com.belvorix.hive.core.uimodel.Task
import com.belvorix.hive.dagger.ApiService
import com.belvorix.hive.entity.SendTranscriptionTaskStatusRequest
import com.belvorix.hive.entity.Transporter
import com.belvorix.hive.base.SchedulerProvider

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * The task list, current task and pending requests are fields, so the public methods and the timer
 * callbacks all read and change the same state.
 */
class TaskManager(
    private val hiveApi: ApiService,
    private val schedulerProvider: SchedulerProvider,
    private val analyticsManager: AnalyticsManager
) {
    interface TaskManagerListener {
        fun onTaskChanged(task: Task?, isReady: Boolean)
        fun onCountdownTick(hours: Int, mins: Int, seconds: Int, progressPercent: Int)
        fun onTaskExpired()
        fun onCountdownFinished()
    }


    /**
     * A plain PublishSubject replays nothing, so a subscriber only sees tasks offered after it
     * subscribes.
     */
    private var currentTaskSubject: PublishSubject<Pair<Task?, Boolean>> = PublishSubject.create()
    private var currentTask: Task? = null
    private var job: Job? = null
    private var legalTerms : LegalTerms? = null

    private var listener: TaskManagerListener? = null
    private var tasks: ArrayList<Task> = ArrayList()
    private var disposables: CompositeDisposable? = null
    private var cachedGuidelines: Single<List<Guideline<String>>>? = null
    /**
     * Keyed by the id given to recordTranscription, but removeTaskAt looks entries up by taskId,
     * so callers must pass the task's taskId for its work to be submitted.
     */
    private val requests = HashMap<String, SendTranscriptionTaskStatusRequest>()
    private var isReady: Boolean = true
    /**
     * Stays 0 until initManager runs, and fetchTasks sends it on every request.
     */
    private var jobId: Long = 0


    /**
     * The zip waits for both guidelines and tasks and fails if either fails, although only the
     * tasks decide the result; fetchTasks has already added them to the list before the first one
     * is made current.
     */
    fun initManager(jobId: Long): Single<Pair<Task?, Boolean>> {
        Timber.d("Robin initManager :: $jobId")
        this.jobId = jobId
        return activateJob(jobId)
            .flatMap {
                job = it
                Timber.d("Robin initManager 222 :: " + job)

                // A null flag is replaced by false, so later readers always see a value.
                job?.categoryAllowMultiple = job?.categoryAllowMultiple ?: false
                val biFunction = BiFunction<List<Guideline<String>>, List<Task>, Pair<Task?,
                        Boolean>> { _, tasks ->
                    if (tasks.isNotEmpty()) {
                        analyticsManager.sendEvent("real_task_start_cat")
                        Timber.d("Robin initManager 222  if:: " + tasks.first())
                        Pair(tasks.first(), false)
                    } else {
                        Timber.d("Robin initManager 222  else:: " + tasks.isNotEmpty())
                        Pair(null, false)
                    }
                }
                Single.zip(fetchGuidelines(jobId), fetchTasks(it.frontendPrefetch), biFunction)
            }
            .doOnSuccess {
                Timber.d("Robin initManager 333 :: " + it.first)
                currentTask = it.first
                offerTask(currentTask, false)
            }
    }


    /**
     * Starts the task's timer first, because the readiness check below only runs once a timer
     * exists; a task without expires or delay keeps the ready value passed in.
     */
    private fun offerTask(task: Task?, ready: Boolean) {
        var ready1 = ready
        if (task!=null) {
            startTimer(task)
            if (task?.countDownTimer != null){
                // The previous task is found from currentTask's position, not from the task
                // argument. If there is no previous task, or its last stored countdown is under
                // 10000 ms, the task is offered as not ready.
                val index = tasks.indexOf(currentTask)
                var previousTask: Task? = null
                if (index > 0)
                    previousTask = tasks[index - 1]

                if (previousTask != null && previousTask.countDownTimer?.let { it.getMillis() < 10000 } == true) {
                    ready1 = false
                } else if (previousTask == null) {
                    ready1 = false
                }
            }

        }
        isReady = ready1


        currentTaskSubject.onNext(Pair(task, isReady))
        // The listener is told only whether a task exists, while subscribers to the subject also
        // receive the computed readiness.
        listener?.onTaskChanged(task, task != null)


    }

    private fun activateJob(jobId: Long): Single<Job> {
        return hiveApi.activateJob(jobId)
            .map {
                Transporter.INSTANCE.toJob(it.job)
            }
    }

    /**
     * A negative index, which is what indexOf returns for a missing task, is ignored. Expired
     * tasks are dropped without sending their recorded work.
     */
    private fun removeTaskAt(taskIndex: Int) {
        if (taskIndex < 0) return
        val task = tasks.removeAt(taskIndex)
        task.countDownTimer?.cancel()
        val request = requests.remove(task.taskId)
        if (!task.isTaskExpired)
            submitTaskStatus(request)
    }

    private fun removeTask(task: Task) = removeTaskAt(tasks.indexOf(task))


    /**
     * Removes from the end backward so earlier indices do not shift; for an empty list, end is -1
     * and the loop does nothing.
     */
    private fun removeTaskRange(start: Int, end: Int) {
        for (i in end downTo start)
            removeTaskAt(i)
    }

    /**
     * The first call builds a cached Single and subscribes once to start loading. Later calls
     * return that cache whatever jobId they pass, and it replays an error as well as a result.
     */
    fun fetchGuidelines(jobId: Long): Single<List<Guideline<String>>> {
        if (cachedGuidelines == null) {
            cachedGuidelines = hiveApi.getCatGuidelines(jobId)
                .map { Transporter.INSTANCE.toGuidelines(it.qualifiers) }
                .cache()

            cachedGuidelines!!.subscribe({
            }, { t ->
                Timber.e(t)
            })
        }
        return cachedGuidelines!!
    }

    fun getJob(): Job? {
        return job
    }

    fun getLegalTerms(): LegalTerms? {
        return legalTerms
    }


    /**
     * With no current task, the first task of a fresh batch becomes current. Otherwise the next
     * task is checked, expired ones are skipped, the list is trimmed, and more tasks are fetched
     * when fewer than frontendPrefetch remain ahead.
     */
    fun advanceToNextTask() {
        if (currentTask == null) {
            getDisposables().add(fetchTasks(job?.frontendPrefetch!!)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getUiScheduler())
                .subscribe({
                    if (it.isEmpty())
                        currentTask = null
                    else
                        currentTask = it.first()

                    offerTask(currentTask, false)
                }, { t ->
                    Timber.e(t)
                }))
        } else {
            var ready = false
            var currentIndex = tasks.indexOf(currentTask)
            //check if last task
            if (currentIndex + 1 < tasks.size) {
                var nextTask = tasks[currentIndex+1]

                // With no timer yet, a task counts as stale when less than half its delay is left;
                // for example expires in 40 s with delay 100 gives 40 < 50, so it is skipped.
                if (nextTask.expires != null && nextTask.delay != null)
                    ready = if (nextTask.countDownTimer != null)
                        nextTask.isTaskExpired
                    else
                        ((nextTask.expires!! - System.currentTimeMillis()) / 1000) <
                                (nextTask.delay!! / 2) || nextTask.isTaskExpired

                // The stale task is marked expired before removal so its work is not submitted,
                // then the method runs again against the new neighbour.
                if (ready) {
                    nextTask.isTaskExpired = true
                    removeTaskAt(tasks.indexOf(nextTask))
                    advanceToNextTask()
                    return
                }

                if (requests[nextTask.taskId] == null) analyticsManager.sendEvent("real_task_start_cat")

                // Removing an expired current task shifts the next task into currentIndex, so no
                // increment is needed in that case.
                if (currentTask?.isTaskExpired == true) {
                    removeTaskAt(currentIndex)
                    currentTask = tasks[currentIndex]
                    offerTask(currentTask, job?.maxTasks!! != 0)
                }else
                {
                    currentIndex+=1
                    currentTask = tasks[currentIndex]
                    offerTask(currentTask, job?.maxTasks!! != 0)
                }


                // Keeps at most maxTasks tasks behind the current one; with maxTasks 2 and
                // currentIndex 3, index 0 is removed and the current task moves to index 2.
                if (currentIndex > job?.maxTasks!!) {
                    removeTaskAt(0)
                    currentIndex-=1
                }

                // For example, 5 tasks with currentIndex 3 and prefetch 4 leave 2 remaining, so 2
                // more are fetched; fetchTasks adds them to the list.
                val remainingTasks = tasks.size - currentIndex
                if (remainingTasks < job?.frontendPrefetch!!) {
                    getDisposables().add(
                        fetchTasks(job?.frontendPrefetch!! - (tasks.size - currentIndex))
                            .subscribeOn(schedulerProvider.getIoScheduler())
                            .observeOn(schedulerProvider.getUiScheduler())
                            .subscribe({

                            }, { t ->
                                Timber.e(t)
                            })
                    )
                }

            } else {
                // At the end of the list, the next task has to come from a fetch. An empty result
                // clears every task, which also submits their pending work, and offers null.
                getDisposables().add(fetchTasks(job?.frontendPrefetch!!)
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .observeOn(schedulerProvider.getUiScheduler())
                    .subscribe({
                        if (it.isEmpty()) {
                            removeTaskRange(0, tasks.size - 1)
                            currentTask = null
                            offerTask(null, false)
                        } else {

                            // The index is looked up again because timer callbacks may have
                            // removed tasks while the fetch was in flight.
                            currentIndex = tasks.indexOf(currentTask)
                            val oldTask = currentTask
                            currentIndex+=1
                            if (currentIndex >job?.maxTasks!!) {
                                removeTaskAt(0)
                                currentIndex-=1
                            }

                            // Unless the trim above removed it, the old task sits just before the
                            // new index, and an expired one is removed there.
                            if (oldTask?.isTaskExpired == true && tasks.contains(oldTask)) {
                                removeTaskAt(currentIndex - 1)
                                currentIndex-=1
                            }

                            currentTask = tasks[currentIndex]
                            offerTask(currentTask, job?.maxTasks!! != 0)


                        }
                    }, { t ->
                        Timber.e(t)
                    }))
            }
        }
    }

    /**
     * Stepping back offers the task as ready unless it is the first in the list; at the start, the
     * same task is offered again as not ready.
     */
    fun moveToPreviousTask() {
        var currentIndex = tasks.indexOf(currentTask)
        if (currentIndex > 0) {
            currentIndex--
            currentTask = tasks[currentIndex]
            offerTask(currentTask, currentIndex != 0)
        } else
            offerTask(currentTask, false)
    }


    fun getStatus(mediaId: String) = requests[mediaId]?.status
    fun isNothingToTranscribe(mediaId: String) = requests[mediaId]?.nothingToTranscribe ?: false
    fun getTaskSubject(): PublishSubject<Pair<Task?, Boolean>> = currentTaskSubject

    /**
     * The first call for an id creates the request with the current task's legal terms. Later
     * calls add up duration (3.5 then 2.0 gives 5.5) and replace options and the flag, but keep
     * skip and legal terms from the first call.
     */
    fun recordTranscription(
        mediaId: String,
        options: List<String>,
        duration: Double,
        isNothingToTranscribe: Boolean,
        skip: Boolean
    ) {
        var request = requests[mediaId]
        if (request == null) {
            request = SendTranscriptionTaskStatusRequest(
                mediaId,
                options,
                duration,
                isNothingToTranscribe,
                skip,
                    currentTask?.legalTermsInfo,
            )
            requests[mediaId] = request
        } else {
            request.duration = request.duration + duration
            request.status = options
            request.nothingToTranscribe = isNothingToTranscribe
        }
    }

    /**
     * Requests that are null or skipped send nothing. Otherwise the duration goes to analytics and
     * the status is sent outside the disposables, so clear does not cancel it.
     */
    private fun submitTaskStatus(request: SendTranscriptionTaskStatusRequest?) {
        if (request != null && !request.skip) {
            analyticsManager.sendEventWithValue(
                "real_task_complete_cat",
                null,
                request.duration
            )
            hiveApi.sendTranscriptionTaskStatus(request)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe({
                    // Do nothing
                }, { t ->
                    Timber.e(t)
                })
        }

    }

    fun setLegalTerms(legalTerms: LegalTerms?) {
        this.legalTerms = legalTerms
    }

    /**
     * Only the current task is updated; this must happen before the first recordTranscription for
     * that id, because that call copies the legal terms.
     */
    fun acceptLegalTerm(taskId: String?, acceptedLegalTerm: LegalTerms) {
        if (currentTask != null) {
            currentTask?.legalTermsInfo = LegalTermsInfo(acceptedLegalTerm.version, acceptedLegalTerm.acceptedTime)
        }
    }

    /**
     * Creates a timer only once per task, and only when expires and delay are both set. It runs
     * for the shorter of the delay and the time left: delay 60 with expiry 45 s away gives 45000
     * ms.
     */
    fun startTimer(task: Task) {
        var progress = 0
        if (task.countDownTimer == null && task.expires != null && task.delay != null) {
            val millis = Math.min(
                task.delay!!.toLong() * 1000, task.expires!! - System.currentTimeMillis()
            )
            task.countDownTimer =object : JobViewModel.CountDownTimer2(millis, 200) {
                override fun onTick(millis2: Long) {
                    // For example 3725000 ms gives 1 hour, 2 minutes and 5 seconds.
                    val secs = millis2 / 1000
                    val seconds = (secs % 60).toInt()
                    val minutes = (millis2 / 60000 % 60).toInt()
                    val hours = (millis2 / 3600000 % 24).toInt()
                    val currentTaskIndex = tasks.indexOf(currentTask)
                    val taskIndex = tasks.indexOf(task)

                    if (task == currentTask) {

                        // Stores the remaining time that offerTask reads when this task is the
                        // previous one. Progress is the share of delay still left: 30 s of 60
                        // gives 50.
                        this.setMillis(millis2)
                        progress = (secs / task.delay!!.toDouble() * 100).toInt()


                        listener?.onCountdownTick(hours, minutes, seconds, progress)
                    } else {
                        // A non-current task with at most 10 s left is dropped. If it sits just
                        // before the current task, the current task also becomes not ready and the
                        // listener hears of the expiry; tasks after the current one are left
                        // alone.
                        if (hours == 0 && minutes == 0 && seconds <= 10) {
                            if (taskIndex + 1 == currentTaskIndex) {
                                isReady = false
                                listener?.onTaskExpired()
                                this.cancel()
                                removeTask(task)
                            } else if (taskIndex < currentTaskIndex) {
                                this.cancel()
                                removeTask(task)
                            }
                        }
                    }


                }

                // The current task stays in the list after expiring, and advanceToNextTask removes
                // it; any other task is removed here without submitting its work.
                override fun onFinish() {
                    task.isTaskExpired = true
                    if (task == currentTask) {
                        listener?.onCountdownFinished()
                    } else
                        removeTask(task)
                }
            }

            task.countDownTimer?.start()
        }



    }

    fun setListener(listener: TaskManagerListener) {
        this.listener = listener
    }

    /**
     * Removes every task, which cancels timers and submits unexpired work, then drops the
     * disposables so getDisposables makes a fresh set on next use.
     */
    fun clear() {
        removeTaskRange(0, tasks.size - 1)
        getDisposables().dispose()
        disposables = null
    }

    /**
     * Responses with null objects yield an empty list. Legal terms are replaced only when a
     * response has tasks, and only tasks with exactly one media item or with textData are kept.
     */
    private fun fetchTasks(count: Int): Single<List<Task>> {

        val list = ArrayList<Task>()

        return hiveApi.getJobTasks(jobId, count)
            .toFlowable()
            .filter {
                it.objects!=null
            }
            .flatMap {
                val tasks = Transporter.INSTANCE.toTasks(it.objects!!)
                if (tasks.isNotEmpty()) {
                    setLegalTerms(Transporter.INSTANCE.toLegalTerms(it.legalTerms))
                }
                Flowable.fromIterable(tasks)
            }
            .filter {
                it.media?.size == 1 || it.textData!=null
            }
            .collectInto(list) { l, task ->
                l.add(task)
            }
            .map { it as List<Task> }
            .observeOn(schedulerProvider.getUiScheduler())
            .doOnSuccess {
                // Runs on the UI scheduler before subscribers get the result, so callers can
                // already index the new tasks in the shared list.
                tasks.addAll(it)
            }
    }

    /**
     * Creates the container lazily, which lets the manager keep working after clear.
     */
    private fun getDisposables() = disposables ?: CompositeDisposable().also { disposables = it }



}
