package com.belvorix.hive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.analytics.RemoteConfigManager;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.dagger.AppModule;
import com.belvorix.hive.dagger.HeaderInterceptor;
import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.entity.RegisterRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The app's own network layer and managers, pointed by hive.api.url at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendFlowTest extends BackendTest {
    /**
     * Taken from the running HiveApplication, so the tests check the login state the app itself
     * keeps.
     */
    private static ProfileManager profileManager() {
        return ((HiveApplication) RuntimeEnvironment.getApplication()).getProfileManager();
    }

    /**
     * The password and its confirmation match, so only the address differs between tests.
     */
    private static RegisterRequest account(String email) {
        return new RegisterRequest(email, "secret-123", "secret-123", "Ann Lee", "1 Main St", "GB", "+441234",
                true, "");
    }

    @Test
    public void registerThenLogInAndLoadTheProfile() {
        ProfileManager manager = profileManager();
        // Registering must leave the user signed in; blockingGet rethrows any failure, which fails
        // the test.
        manager.register(account("ann@example.org")).blockingGet();
        assertTrue(manager.isLoggedIn());
        manager.logout();
        assertFalse(manager.isLoggedIn());

        manager.login("ann@example.org", "secret-123", "captcha").blockingGet();
        assertTrue(manager.isLoggedIn());
        // The profile must come back with the address just used, showing the request carried the
        // new session.
        assertEquals("ann@example.org", manager.fetchProfile().blockingGet().getProfile().getEmail());
    }

    @Test
    public void aWrongPasswordReachesTheCallerAsTheAppsError() {
        ProfileManager manager = profileManager();
        manager.register(account("bob@example.org")).blockingGet();
        manager.logout();
        // test() subscribes a TestObserver and awaitDone waits up to 10 s; if the login succeeded
        // instead of failing, errors().get(0) throws and the test fails there.
        Throwable error = manager.login("bob@example.org", "wrong-one", "captcha").test()
                .awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        // The refused login must reach the caller as the app's ApiException, and it must leave no
        // session behind.
        assertTrue(error instanceof ApiException);
        assertFalse(manager.isLoggedIn());
    }

    @Test
    public void jobsComeFromTheServerWithoutTheHiddenOnes() {
        ProfileManager manager = profileManager();
        manager.register(account("cy@example.org")).blockingGet();
        // Sets the remote-config default for the hidden-job key that JobsRepositoryTest also uses,
        // listing 201.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap("android_hidden_job_ids_v42", "[201]"));
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("hive-pref", Context.MODE_PRIVATE);
        // The signed-in session travels through the app's own authenticated client.
        OkHttpClient client = AppModule.provideAuthenticatedOkHttpClient(AppModule.provideLoggingInterceptor(),
                AppModule.provideCookieJar(RuntimeEnvironment.getApplication()),
                new HeaderInterceptor(new NetworkStore(RuntimeEnvironment.getApplication(), TestApi.GSON)));
        // A repository built by hand over the authenticated client, sharing the hive-pref
        // preferences with RemoteConfigManager.
        JobsRepository repository = new JobsRepository(TestApi.create(server.apiUrl(), client),
                new SchedulerProvider(), new RemoteConfigManager(preferences, TestApi.GSON), preferences);
        // Passing true fetches from the server instead of reusing a cached list.
        List<Job> jobs = repository.getJobs(true).blockingGet();
        HashSet<Long> ids = new HashSet<>();
        for (Job job : jobs) {
            ids.add(job.getJobId());
        }
        // 101 must come through, and 201 must be filtered out because it is on the hidden list.
        assertTrue(ids.contains(101L));
        assertFalse(ids.contains(201L));
    }
}
