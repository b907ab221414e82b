/*
 * Names the three parameter keys attached to analytics events; toString gives each constant its
 * lowercase name, such as "job_id", which is used as the event Bundle key.
 */
package com.belvorix.hive.analytics;

import kotlin.NoWhenBranchMatchedException;

public enum AnalyticsKey {
    USER_ID,
    JOB_ID,
    PERCENTAGE;

    @Override
    public String toString() {
        switch (this) {
            case USER_ID:
                return "user_id";
            case JOB_ID:
                return "job_id";
            case PERCENTAGE:
                return "percentage";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
