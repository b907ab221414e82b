package com.belvorix.hive.state;

/**
 * Whether the onboarding after signup (intro slides, then payout setup) has been finished in this
 * process. The home screen reads it to open the job feed instead of the settings tabs even when
 * the profile is not yet complete.
 */
public final class OnboardingState {
    /**
     * volatile, so a value set by the onboarding flow on one thread is seen by the home screen on
     * any other.
     */
    private static volatile boolean complete;

    private OnboardingState() {
    }

    public static boolean isComplete() {
        return complete;
    }

    /** Called when the onboarding flow reaches its end. */
    public static void markComplete() {
        // Nothing here clears it again, so it stays true until the process ends.
        complete = true;
    }
}
