/*
 * Checks the headers, token and cookies that the app's HTTP stack adds to each request, using one
 * MockWebServer shared by the whole class and reading back what it recorded. A dispatcher answers
 * login with a token and two cookies, answers announcements with an empty list, and gives 404 for
 * every other path. Each test first drains requests left in the queue. It then makes calls through
 * the running app and, for a restart, through a client built fresh from the module's providers,
 * and finds each recorded request by its path.
 */
package com.belvorix.hive.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.belvorix.hive.HiveApplication;
import com.belvorix.hive.TestApi;
import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.analytics.NetworkStoreFactory;
import com.belvorix.hive.analytics.ProfileManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The headers, session and cookies every API call carries, seen at MockWebServer. Calls go through
 * the app's own graph (hive.api.url points at the server before the app starts), and a "restart"
 * is a fresh client made by AppModule's providers over the same preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    /**
     * Token the fake login returns; the tests expect this exact string back in the authorization
     * header.
     */
    private static final String TOKEN = "Token 9f8e7d";
    /**
     * Static and started once for the class, so requests from earlier tests can still be queued in
     * it when a test begins.
     */
    private static MockWebServer server;
    /**
     * Default locale at test start, put back in tearDown because the language test changes it.
     */
    private Locale savedLocale;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Login sets two cookies: sessionid has no Max-Age and so is a session cookie,
                // while csrftoken has one and is persistent; the cookie test depends on this
                // difference after a restart.
                if (path.startsWith("/api/user/login/")) {
                    return TestApi.ok("{\"token\":\"" + TOKEN + "\"}")
                            .addHeader("Set-Cookie", "sessionid=s1; Path=/")
                            .addHeader("Set-Cookie", "csrftoken=c1; Max-Age=86400; Path=/");
                }
                if (path.startsWith("/api/user/announcements/")) {
                    return TestApi.ok("{\"announcements\":[]}");
                }
                // Any other path answers 404, so an unexpected call fails in the caller instead of
                // waiting.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The URL includes the /api/ path, so recorded paths start with /api/ as the dispatcher
        // and takeRequest expect.
        System.setProperty("hive.api.url", server.url("/api/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        // Cleared so the property does not carry over into other test classes running in the same
        // JVM.
        System.clearProperty("hive.api.url");
    }

    @Before
    public void setUp() throws Exception {
        savedLocale = Locale.getDefault();
        // A zero timeout returns null at once when the queue is empty, so this loop throws away
        // queued requests without waiting; without it, takeRequest could match a stale request
        // from an earlier test.
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
            // drop what earlier tests or the app's start left
        }
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ProfileManager profileManager() {
        return ((HiveApplication) app()).getProfileManager();
    }

    /** One announcements call through the running app's ApiService; returns the request the server saw. */
    private static RecordedRequest call() throws Exception {
        // blockingGet waits for the response, so the request is already recorded when takeRequest
        // polls.
        profileManager().getAnnouncements().blockingGet();
        return takeRequest("/api/user/announcements/");
    }

    /** The same call after a restart: a new client from AppModule's providers over the stored state. */
    private static RecordedRequest callAfterRestart() throws Exception {
        // Same provider chain as the app's graph, but with a newly provided cookie jar and a new
        // NetworkStore over the same application, so only what they read back from storage can
        // carry over.
        OkHttpClient client = AppModule.provideAuthenticatedOkHttpClient(AppModule.provideLoggingInterceptor(),
                AppModule.provideCookieJar(app()),
                HeaderInterceptorProvider.newInstance(NetworkStoreFactory.newInstance(app(), TestApi.GSON)));
        TestApi.create(server.url("/api/").toString(), client).getAnnouncements().blockingGet();
        return takeRequest("/api/user/announcements/");
    }

    /**
     * Skips recorded requests whose path does not start with path; each poll waits up to five
     * seconds, and a null result fails the test with the path named.
     */
    private static RecordedRequest takeRequest(String path) throws Exception {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
        } while (!request.getPath().startsWith(path));
        return request;
    }

    @Test
    public void everyRequestCarriesAppPlatformAndAStableDeviceId() throws Exception {
        RecordedRequest first = call();
        RecordedRequest second = call();
        assertEquals("116", first.getHeader("X-App-Version"));
        assertEquals("android", first.getHeader("X-Platform"));
        String deviceId = first.getHeader("X-Device-Id");
        assertNotNull(deviceId);
        assertFalse(deviceId.isEmpty());
        // The id must match across two calls, a rebuilt client and a freshly made NetworkStore, so
        // it has to be kept in storage and not made per request.
        assertEquals(deviceId, second.getHeader("X-Device-Id"));
        assertEquals(deviceId, callAfterRestart().getHeader("X-Device-Id"));
        assertEquals(deviceId, new NetworkStore(app(), TestApi.GSON).getDeviceId());
    }

    @Test
    public void acceptLanguageIsTheChosenAppLanguageAlsoAfterARestart() throws Exception {
        LanguageSelectionManager languages = new LanguageSelectionManager(app(),
                app().getSharedPreferences("hive-pref", Context.MODE_PRIVATE));
        languages.applyLanguage(2, null); // fr
        // The header holds the upper-case language code, so choice 2 is sent as FR.
        assertEquals("FR", call().getHeader("accept-language"));
        languages.applyLanguage(1, null); // es
        assertEquals("ES", call().getHeader("accept-language"));

        // A new process starts in the device's locale; the start-up hook re-applies the choice.
        Locale.setDefault(Locale.GERMANY);
        // With Germany as the device locale, a result of ES can only come from the stored choice
        // and not from the default locale.
        LanguageSelectionManager.init(app(), "en");
        assertEquals("ES", callAfterRestart().getHeader("accept-language"));
    }

    @Test
    public void authorizationIsTheIssuedTokenOnlyWhileSignedIn() throws Exception {
        ProfileManager manager = profileManager();
        assertNull(call().getHeader("authorization"));

        manager.login("ann@example.org", "secret-123", "captcha").blockingGet();
        // The login request itself carries no authorization, because no token is stored yet.
        assertNull(takeRequest("/api/user/login/").getHeader("authorization"));
        RecordedRequest signedIn = call();
        // Exactly one value guards against the header being added twice.
        assertEquals(1, signedIn.getHeaders().values("authorization").size());
        assertEquals(TOKEN, signedIn.getHeader("authorization"));
        // The token is still sent from a rebuilt client, so it is read from stored state.
        assertEquals(TOKEN, callAfterRestart().getHeader("authorization"));
        String deviceId = signedIn.getHeader("X-Device-Id");

        manager.logout();
        assertFalse(manager.isLoggedIn());
        NetworkStore store = new NetworkStore(app(), TestApi.GSON);
        assertNull(store.getAuthToken());
        assertNull(store.getEmail());
        RecordedRequest signedOut = call();
        assertNull(signedOut.getHeader("authorization"));
        // Logout clears the token and email but keeps the device id.
        assertEquals(deviceId, signedOut.getHeader("X-Device-Id"));
        assertNull(callAfterRestart().getHeader("authorization"));
    }

    @Test
    public void cookiesFromAResponseGoBackAndPersistentOnesSurviveARestart() throws Exception {
        // No Cookie header is sent before any response has set one.
        assertNull(call().getHeader("Cookie"));
        profileManager().login("ann@example.org", "secret-123", "captcha").blockingGet();
        takeRequest("/api/user/login/");
        String cookies = call().getHeader("Cookie");
        assertNotNull(cookies);
        assertTrue(cookies, cookies.contains("sessionid=s1"));
        assertTrue(cookies, cookies.contains("csrftoken=c1"));

        // After the restart only csrftoken, which had a Max-Age, is sent; the session cookie
        // without an expiry must be gone.
        String afterRestart = callAfterRestart().getHeader("Cookie");
        assertNotNull(afterRestart);
        assertTrue(afterRestart, afterRestart.contains("csrftoken=c1"));
        assertFalse(afterRestart, afterRestart.contains("sessionid"));
    }
}
