/*
 * Runs ApiService against a fresh MockWebServer for each test to check how responses become
 * results or errors. A wrapped body is unwrapped into the declared type, a status_code in the body
 * becomes ApiException, and other failures stay a Retrofit HttpException. Each test enqueues one
 * response and calls fetchJobs.
 */
package com.belvorix.hive.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvorix.hive.TestApi;
import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.entity.JobsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.HttpException;

/** The response converter and the error call adapter, as every API call goes through them. */
public class ResponseErrorTest {
    private MockWebServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        api = TestApi.create(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Throwable failure() {
        // Waits up to five seconds and returns the first error; if the call succeeded instead,
        // get(0) throws, which also fails the test.
        return api.fetchJobs().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
    }

    @Test
    public void envelopeIsUnwrappedIntoTheDeclaredType() throws Exception {
        // The jobs object is keyed by id, which is why the entry for id 7 is looked up with
        // get(7L).
        server.enqueue(TestApi.ok("{\"jobs\":{" + TestApi.job(7, "Cats", "category", "active", 0.002, 1, 10, false) + "}}"));
        JobsResponse response = api.fetchJobs().blockingGet();
        assertEquals("Cats", response.getJobs().get(7L).getTitle());
        // fetchJobs sends abridged=true as a query parameter.
        assertEquals("/api/jobs/?abridged=true", server.takeRequest().getPath());
    }

    @Test
    public void nonZeroStatusInABody200BecomesApiException() {
        // The HTTP status defaults to 200 here, so only the body's status_code 12 marks the
        // failure, and the body's message becomes the exception message.
        server.enqueue(new MockResponse().setBody("{\"status_code\":12,\"message\":\"Job closed\"}"));
        Throwable error = failure();
        assertTrue(error instanceof ApiException);
        assertEquals(12, ((ApiException) error).getResponseCode());
        assertEquals("Job closed", error.getMessage());
    }

    @Test
    public void clientErrorBodyWithAStatusBecomesApiException() {
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"status_code\":401,\"message\":\"Invalid token\"}"));
        Throwable error = failure();
        assertTrue(error instanceof ApiException);
        // The status_code from the body becomes the exception's response code.
        assertEquals(401, ((ApiException) error).getResponseCode());
    }

    @Test
    public void clientErrorWithoutUsableStatusKeepsTheHttpError() {
        // A 400 whose body has no status_code, or is not JSON at all, keeps the plain
        // HttpException.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"message\":\"no code\"}"));
        assertTrue(failure() instanceof HttpException);
        server.enqueue(new MockResponse().setResponseCode(400).setBody("not json {"));
        assertTrue(failure() instanceof HttpException);
    }

    @Test
    public void serverErrorPassesThroughUnparsed() {
        // The body has a status_code, but with a 5xx status it is not read, so the error keeps
        // code 503.
        server.enqueue(new MockResponse().setResponseCode(503).setBody("{\"status_code\":9,\"message\":\"down\"}"));
        Throwable error = failure();
        assertTrue(error instanceof HttpException);
        assertEquals(503, ((HttpException) error).code());
    }
}
