package com.belvorix.hive.ui.connection;

/**
 * Holds the connection states that a ProgressState carries to the screens.
 */
public final class ConnectionMonitor {
    /**
     * Never instantiated. The class only holds the enum.
     */
    private ConnectionMonitor() {
    }

    /**
     * UNKNOWN until a state has been set; the screens show their offline card for OFFLINE.
     */
    public enum ConnectionState {
        UNKNOWN,
        OFFLINE
    }
}
