package com.belvorix.hive.hacks;

/**
 * A single switch, shared by the whole app, for the collect-email step: the demographic screen
 * turns it on once it shows the saved answers. It starts off.
 */
public final class CollectEmailHackItem {
    public static final CollectEmailHackItem INSTANCE = new CollectEmailHackItem();

    /**
     * volatile, so a value set on one thread is seen by reads on any other thread.
     */
    private volatile boolean enabled;

    private CollectEmailHackItem() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
