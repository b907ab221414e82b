package com.belvorix.hive;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * Base of the tests that run the app against the backend stand-in: hive.api.url points at it before
 * Robolectric starts the app, so the app's Retrofit talks to it.
 */
public abstract class BackendTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 leaves the choice of port to the server.
        server = BackendServer.start(0);
        System.setProperty("hive.api.url", server.apiUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        // Cleared so test classes that run later don't reach a stopped server.
        System.clearProperty("hive.api.url");
    }
}
