package com.belvorix.hive.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belvorix.hive.TestApi;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.entity.Box;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

/**
 * The task queues under the task screens: JobTaskManager (bounding box), TaskManager (transcription) and
 * JobViewModel (category). They share their rules, so each test runs against all three: what is fetched from
 * GET moderation/feed, when an answer goes to POST moderation/status/, which tasks are dropped for their lease,
 * and what happens when the server refuses.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TaskQueueTest {
    /**
     * Must match the "7" in the expected paths and the job_id query parameter.
     */
    private static final long JOB = 7;

    /** One manager driven the way its screen's presenter drives it. */
    private abstract static class Queue {
        /**
         * Sent as the job's status_format. jobCall is the first request the manager makes on
         * start: the bounding-box queue GETs the job, the others POST activate.
         */
        final String format;
        final String jobCall;

        Queue(String format, String jobCall) {
            this.format = format;
            this.jobCall = jobCall;
        }

        abstract void create(ApiService api, AnalyticsManager analytics, List<String> offered);

        abstract void start();

        abstract void next();

        /** An answer naming label; a skipped one (for the category queue: no options) is never sent. */
        abstract void answer(String taskId, String label, double seconds, boolean skip);

        abstract void clear();

        /** Whether a task carrying only text_data is queued. */
        abstract boolean keepsTextTasks();

        @Override
        public String toString() {
            return format;
        }
    }

    private static void record(List<String> offered, Pair<Task, Boolean> pair) {
        // Recorded as "id:back", where back is the Boolean offered with the task ("a:false" for
        // the first one), or "none" when no task is offered.
        offered.add(pair.getFirst() == null ? "none" : pair.getFirst().getTaskId() + ":" + pair.getSecond());
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> queues() {
        Queue boxes = new Queue("bounding_box", "GET /api/jobs/7") {
            JobTaskManager m;

            void create(ApiService api, AnalyticsManager analytics, List<String> offered) {
                m = new JobTaskManager(api, new SchedulerProvider(), analytics);
                // Subscribed in create, before start, so the first offer is recorded.
                m.getOfferSubject().subscribe(p -> record(offered, p));
            }

            void start() {
                m.startJob(JOB).blockingGet();
            }

            void next() {
                m.advanceToNextTask();
            }

            void answer(String taskId, String label, double seconds, boolean skip) {
                Box box = new Box();
                box.setLabel(label);
                m.saveTaskStatus(taskId, Collections.singletonList(box), seconds, false, skip);
            }

            void clear() {
                m.clear();
            }

            boolean keepsTextTasks() {
                return false;
            }
        };
        Queue transcription = new Queue("transcription", "POST /api/jobs/7/activate/") {
            TaskManager m;

            void create(ApiService api, AnalyticsManager analytics, List<String> offered) {
                m = new TaskManager(api, new SchedulerProvider(), analytics);
                m.getTaskSubject().subscribe(p -> record(offered, p));
            }

            void start() {
                m.initManager(JOB).blockingGet();
            }

            void next() {
                m.advanceToNextTask();
            }

            void answer(String taskId, String label, double seconds, boolean skip) {
                m.recordTranscription(taskId, Collections.singletonList(label), seconds, false, skip);
            }

            void clear() {
                m.clear();
            }

            boolean keepsTextTasks() {
                return true;
            }
        };
        Queue category = new Queue("category", "POST /api/jobs/7/activate/") {
            JobViewModel m;

            void create(ApiService api, AnalyticsManager analytics, List<String> offered) {
                m = new JobViewModel(api, new SchedulerProvider(), analytics);
                m.observeTask().subscribe(p -> record(offered, p));
            }

            void start() {
                m.loadJob(JOB).blockingGet();
            }

            void next() {
                m.loadNextTask();
            }

            void answer(String taskId, String label, double seconds, boolean skip) {
                // The category queue has no skip flag; an empty list of options is its skip.
                m.saveResult(taskId, skip ? Collections.<String>emptyList() : Collections.singletonList(label), seconds);
            }

            void clear() {
                m.clear();
            }

            boolean keepsTextTasks() {
                return true;
            }
        };
        // One array per run; the run is named by toString, which gives the format.
        return Arrays.asList(new Object[]{boxes}, new Object[]{transcription}, new Object[]{category});
    }

    private final Queue queue;
    private MockWebServer server;
    private final Deque<MockResponse> feedPages = new ArrayDeque<>();
    /**
     * Read by the dispatcher on every status call, so a test may replace it before driving the
     * queue.
     */
    private MockResponse statusResponse = TestApi.ok("{}");
    /**
     * The dispatcher adds from MockWebServer's threads while the test reads, hence the
     * copy-on-write list.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<String> offered = new ArrayList<>();
    private final List<Throwable> unhandled = new CopyOnWriteArrayList<>();

    public TaskQueueTest(Queue queue) {
        this.queue = queue;
    }

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Errors that no subscriber handled land here;
        // aFailingFeedOrARefusedAnswerIsHandledAndTheQueueGoesOn asserts there are none.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        server = new MockWebServer();
        String job = TestApi.job(JOB, "Queue", queue.format, "active", 0.01, 1, 10, false);
        // job() gives "7":{...}. This keeps the object after the first colon, drops its closing
        // brace, and adds frontend_prefetch 2 (the feed limit on start) and dequeue 1 (tasks kept
        // behind the current one) before closing it again.
        String jobJson = job.substring(job.indexOf(':') + 1, job.length() - 1)
                + ",\"frontend_prefetch\":2,\"dequeue\":1}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                if (path.startsWith("/api/jobs/")) {
                    return TestApi.ok("{\"job\":" + jobJson + "}");
                } else if (path.startsWith("/api/qualifier/")) {
                    return TestApi.ok("{\"qualifiers\":[]}");
                } else if (path.startsWith("/api/moderation/feed")) {
                    // Pages are served in the order added; once they run out, every feed call gets
                    // an empty page.
                    MockResponse page = feedPages.poll();
                    return page != null ? page : feed();
                } else if (path.startsWith("/api/moderation/status/")) {
                    return statusResponse;
                }
                // Any other path gets a 404, so an unexpected call shows up as a failure.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("hive-pref", Context.MODE_PRIVATE);
        queue.create(TestApi.create(server.url("/api/").toString()),
                new AnalyticsManager(RuntimeEnvironment.getApplication(), preferences), offered);
    }

    @After
    public void tearDown() throws Exception {
        queue.clear();
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A feed task with one picture, the given lease in seconds (null: none sent) and its end from now. */
    private static String task(String id, Integer delay, long expiresInSeconds) {
        // delay is the lease in seconds; expires is in epoch milliseconds. task("c", 60, 20) ends
        // 20 s from now, with a 60 s lease.
        return "{\"id\":\"" + id + "\",\"status_format\":\"x\"" + (delay == null ? "" : ",\"delay\":" + delay)
                + ",\"expires\":" + (System.currentTimeMillis() + expiresInSeconds * 1000)
                + ",\"media\":[{\"id\":\"" + id + "\",\"link\":\"http://media/" + id + ".png\",\"type\":\"image\"}]}";
    }

    private static String task(String id) {
        // A 60 s lease that ends 10 minutes from now.
        return task(id, 60, 600);
    }

    private static MockResponse feed(String... tasks) {
        return TestApi.ok("{\"objects\":[" + String.join(",", tasks) + "],\"status_format\":\"x\"}");
    }

    /** The calls made so far, as "METHOD path". */
    private List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (RecordedRequest request : requests) {
            calls.add(request.getMethod() + " " + request.getPath());
        }
        return calls;
    }

    /** The limits the feed was asked for, in order. */
    private List<String> feedLimits() {
        List<String> limits = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith("/api/moderation/feed")) {
                assertEquals("7", request.getRequestUrl().queryParameter("job_id"));
                limits.add(request.getRequestUrl().queryParameter("limit"));
            }
        }
        return limits;
    }

    /** The bodies sent to POST moderation/status/, in order. */
    private List<JsonObject> answersSent() {
        List<JsonObject> bodies = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().equals("/api/moderation/status/")) {
                assertEquals("POST", request.getMethod());
                // clone() because readUtf8 consumes the buffer, and answersSent is read more than
                // once per test.
                bodies.add(TestApi.GSON.fromJson(request.getBody().clone().readUtf8(), JsonObject.class));
            }
        }
        return bodies;
    }

    private List<String> answeredIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject body : answersSent()) {
            ids.add(body.get("media_id").getAsString());
        }
        return ids;
    }

    @Test
    public void startsWithTheJobItsGuidelinesAndAPrefetchedWindowOfSingleMediaTasks() {
        // The only "]}" in a task is the one closing its media array, so this adds a second
        // picture.
        String twoPictures = task("b").replace("]}", ",{\"id\":\"b2\",\"link\":\"http://media/b2.png\",\"type\":\"image\"}]}");
        String textOnly = "{\"id\":\"t\",\"status_format\":\"x\",\"delay\":60,\"expires\":"
                + (System.currentTimeMillis() + 600_000) + ",\"text_data\":\"hello\"}";
        // In order: a, b with two pictures, t with text only, and d.
        feedPages.add(feed(task("a"), twoPictures, textOnly, task("d")));

        queue.start();
        // The feed limit of 2 is the job's frontend_prefetch.
        assertEquals(Arrays.asList(queue.jobCall, "GET /api/qualifier/7/real/?multi_language=true",
                "GET /api/moderation/feed?job_id=7&limit=2"), calls());
        // The first task is offered with no way back.
        assertEquals(Collections.singletonList("a:false"), offered);

        // A task with two pictures is never queued; one with only text is, except by the bounding-box queue.
        queue.next();
        assertEquals((queue.keepsTextTasks() ? "t" : "d") + ":true", offered.get(1));
        queue.next();
        if (queue.keepsTextTasks()) {
            assertEquals("d:true", offered.get(2));
        }
        assertTrue(answersSent().isEmpty());
    }

    @Test
    public void anAnswerIsSentWhenItsTaskLeavesTheKeptWindowAndTheFeedIsToppedUp() {
        feedPages.add(feed(task("a"), task("b")));
        feedPages.add(feed(task("c")));
        queue.start();
        // A second answer to the same task replaces the first and adds up the time spent.
        queue.answer("a", "first", 1.5, false);
        queue.answer("a", "second", 0.5, false);
        queue.answer("b", "skipped", 1, true);

        queue.next();
        // One task of two is left from b on, so one more is fetched; a is kept to go back to (dequeue 1).
        assertEquals(Arrays.asList("2", "1"), feedLimits());
        assertTrue(answersSent().isEmpty());

        queue.next();
        // c is current: a is now two behind, so it leaves the queue and its answer is sent.
        List<JsonObject> sent = answersSent();
        assertEquals(1, sent.size());
        assertEquals("a", sent.get(0).get("media_id").getAsString());
        // 1.5 s from the first answer plus 0.5 s from the second.
        assertEquals(2.0, sent.get(0).get("duration").getAsDouble(), 1e-9);
        String status = sent.get(0).get("status").toString();
        assertTrue(status, status.contains("second") && !status.contains("first"));
        // Moving on to c tops the window up by one more.
        assertEquals(Arrays.asList("2", "1", "1"), feedLimits());

        // Past the last task the whole prefetch is asked for; an empty feed empties the queue and offers nothing.
        // Neither the skipped b nor the unanswered c is sent.
        queue.next();
        assertEquals(Arrays.asList("2", "1", "1", "2"), feedLimits());
        assertEquals(Arrays.asList("a:false", "b:true", "c:true", "none"), offered);
        assertEquals(Collections.singletonList("a"), answeredIds());
    }

    @Test
    public void tasksWhoseLeaseRanOutAreDroppedUnsentAndEarlierOnesAreSentBeforeTheirLeaseEnds() {
        // b comes without a delay, so its lease has run out as soon as it is shown; c has under half of its
        // 60 s lease left when its turn comes, so it is skipped without being shown.
        feedPages.add(feed(task("a"), task("b", null, 600), task("c", 60, 20), task("d")));
        queue.start();
        queue.answer("a", "cat", 1, false);
        queue.next();
        queue.answer("b", "dog", 1, false);
        queue.next();
        assertEquals(Arrays.asList("a:false", "b:true", "d:true"), offered);
        assertTrue(answersSent().isEmpty());

        // a's lease (60 s from when it was shown) is still running while d is current; its answer goes out
        // once 10 s or less are left, not later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        assertTrue(answersSent().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singletonList("a"), answeredIds());

        // Clearing sends nothing more: b's answer was dropped with its expired lease, and d was
        // never answered.
        queue.clear();
        assertEquals(Collections.singletonList("a"), answeredIds());
    }

    @Test
    public void aFailingFeedOrARefusedAnswerIsHandledAndTheQueueGoesOn() {
        MockResponse down = new MockResponse().setResponseCode(500).setBody("{\"status_code\":9,\"message\":\"down\"}");
        statusResponse = new MockResponse().setResponseCode(400)
                .setBody("{\"status_code\":12,\"message\":\"Task already answered\"}");
        // Served in turn: the failing first start, the second start, the failing top-up, and then
        // the page with c.
        feedPages.addAll(Arrays.asList(down, feed(task("a"), task("b")), down, feed(task("c"))));

        // A feed that fails at the start fails the start itself (the screen shows it) and offers nothing.
        try {
            queue.start();
            fail("the start should fail with the feed");
        } catch (HttpException expected) {
            // Retrofit raises HttpException for a non-2xx response; blockingGet rethrows it
            // unwrapped because it is a RuntimeException.
            assertEquals(500, expected.code());
        }
        assertTrue(offered.isEmpty());

        queue.start();
        queue.answer("a", "cat", 1, false);
        queue.next();
        // The top-up failed: b stays current and is the last task, so the next step asks the feed again.
        queue.next();
        // 2 for the failed start, 2 for the second start, 1 for the failed top-up, and 2 for the
        // full prefetch past the last task.
        assertEquals(Arrays.asList("2", "2", "1", "2"), feedLimits());
        assertEquals(Arrays.asList("a:false", "b:true", "c:true"), offered);
        // a left the queue and was refused: tried once, not again.
        assertEquals(Collections.singletonList("a"), answeredIds());
        queue.clear();
        assertEquals(Collections.singletonList("a"), answeredIds());
        // Both the 500 and the 400 were handled inside the queue and never reached RxJava's error
        // handler.
        assertTrue(unhandled.toString(), unhandled.isEmpty());
    }
}
