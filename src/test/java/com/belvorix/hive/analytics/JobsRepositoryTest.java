/*
 * Drives JobsRepository against a MockWebServer that hands out each queued response once, with io
 * work run inline. The first test checks which of five jobs survive the repository's filtering,
 * and that getJobById finds only the jobs that were kept. The second counts server requests to
 * show when getJobs reuses its last list and when it fetches again. The remote-config default set
 * up here hides job 3 in both tests.
 */
package com.belvorix.hive.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvorix.hive.TestApi;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.core.uimodel.Job;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockWebServer;

/** The job list the feed shows: which jobs the server's list keeps, and when it is fetched again. */
@RunWith(RobolectricTestRunner.class)
public class JobsRepositoryTest {
    private MockWebServer server;
    private JobsRepository repository;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Map<String, Object> config = new HashMap<>();
        // Lists job 3 under the hidden-job key; the first test expects it to be filtered out.
        config.put("android_hidden_job_ids_v42", "[3]");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        server = new MockWebServer();
        server.start();
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("hive-pref", Context.MODE_PRIVATE);
        // TestApi.create also sets hive.api.url to the mock server's /api/ base.
        repository = new JobsRepository(TestApi.create(server.url("/api/").toString()), new SchedulerProvider(),
                new RemoteConfigManager(preferences, TestApi.GSON), preferences);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        RxJavaPlugins.reset();
    }

    private void enqueueJobs() {
        // Queues one response per expected fetch. Jobs 1 and 2 are open and visible, while jobs 3
        // to 5 each break one rule: hidden, disabled or multi-pass.
        server.enqueue(TestApi.ok("{\"jobs\":{"
                + TestApi.job(1, "Animals", "category", "active", 0.002, 1, 100, false) + ","
                + TestApi.job(2, "Cars", "bounding_box", "applied", 0.004, 3, 50, false) + ","
                + TestApi.job(3, "Hidden", "transcription", "active", 0.001, 2, 10, false) + ","
                + TestApi.job(4, "Closed", "category", "disabled", 0.001, 1, 10, false) + ","
                + TestApi.job(5, "Second pass", "category", "active", 0.001, 1, 10, true) + "}}"));
    }

    private static List<Long> ids(List<Job> jobs) {
        List<Long> ids = new ArrayList<>();
        for (Job job : jobs) {
            ids.add(job.getJobId());
        }
        return ids;
    }

    @Test
    public void keepsOpenVisibleJobsAndIndexesThem() {
        enqueueJobs();
        List<Job> jobs = repository.getJobs(false).blockingGet();
        // 3 is hidden by remote config, 4 is not in an open state, 5 is multi-pass while those are off.
        assertEquals(java.util.Arrays.asList(1L, 2L), ids(jobs));
        // The index maps the server's "bounding_box" to BOUNDING_BOX, and the hidden job 3 never
        // enters it.
        assertEquals(Job.JobFormat.BOUNDING_BOX, repository.getJobById(2).getJobFormat());
        assertNull(repository.getJobById(3));
    }

    @Test
    public void servesTheCacheUntilARefreshIsAskedFor() {
        enqueueJobs();
        repository.getJobs(false).blockingGet();
        // The second call with false is answered from the cache: still two jobs, and still only
        // one request.
        List<Job> cached = repository.getJobs(false).blockingGet();
        assertEquals(2, cached.size());
        assertEquals(1, server.getRequestCount());

        enqueueJobs();
        // markRefreshNeeded makes the next getJobs(false) fetch again (request 2), and
        // getJobs(true) fetches regardless (request 3); each of these fetches has its own queued
        // response.
        repository.markRefreshNeeded();
        repository.getJobs(false).blockingGet();
        enqueueJobs();
        repository.getJobs(true).blockingGet();
        assertEquals(3, server.getRequestCount());
    }
}
