/*
 * Holds one data point for a statistics graph: accuracy, experience, item count, earnings, the
 * date it belongs to, and counts of accepted, pending and rejected confirmations. Only statsOn is
 * an object, and it is required non-null, so the hash and equality read it unguarded. The int
 * fields fold into the hash as their own values and compare with ==. The two doubles use
 * Double.hashCode and boxed Double.equals. Getters cover six of the eight fields; accuracy and
 * experience are read only by toString, hashCode and equals.
 */
package com.belvorix.hive.core.uimodel;

import java.util.Date;

public final class StatsGraphItem {
    private final double accuracy;
    private final int experience;
    private final int totalCount;
    private final double totalEarnings;
    private final Date statsOn;
    private final int confirmationAccepted;
    private final int confirmationPending;
    private final int confirmationRejected;

    /**
     * Only statsOn is checked. The numeric arguments are stored as given with no range checks, so
     * negative counts or accuracy values are kept.
     */
    public StatsGraphItem(double accuracy, int experience, int totalCount, double totalEarnings, Date statsOn, int confirmationAccepted, int confirmationPending, int confirmationRejected) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statsOn, "statsOn");
        this.accuracy = accuracy;
        this.experience = experience;
        this.totalCount = totalCount;
        this.totalEarnings = totalEarnings;
        this.statsOn = statsOn;
        this.confirmationAccepted = confirmationAccepted;
        this.confirmationPending = confirmationPending;
        this.confirmationRejected = confirmationRejected;
    }

    public final int getConfirmationAccepted() {
        return confirmationAccepted;
    }

    public final int getConfirmationPending() {
        return confirmationPending;
    }

    public final int getConfirmationRejected() {
        return confirmationRejected;
    }

    public final Date getStatsOn() {
        return statsOn;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final double getTotalEarnings() {
        return totalEarnings;
    }

    @Override
    public String toString() {
        return "StatsGraphItem(accuracy=" + this.accuracy + ", experience=" + this.experience + ", totalCount=" + this.totalCount + ", totalEarnings=" + this.totalEarnings + ", statsOn=" + this.statsOn + ", confirmationAccepted=" + this.confirmationAccepted + ", confirmationPending=" + this.confirmationPending + ", confirmationRejected=" + this.confirmationRejected + ')';
    }

    @Override
    public int hashCode() {
        // As a worked tail, if the running result is R before confirmation counts of 2, 1 and 0,
        // the last three steps give R*31+2, then (R*31+2)*31+1, then that times 31 plus 0. All of
        // this arithmetic wraps on int overflow.
        int result = Double.hashCode(this.accuracy);
        result = result * 31 + this.experience;
        result = result * 31 + this.totalCount;
        result = result * 31 + Double.hashCode(this.totalEarnings);
        result = result * 31 + this.statsOn.hashCode();
        result = result * 31 + this.confirmationAccepted;
        result = result * 31 + this.confirmationPending;
        result = result * 31 + this.confirmationRejected;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StatsGraphItem)) {
            return false;
        } else {
            StatsGraphItem item = (StatsGraphItem) other;
            // This is boxed Double.equals again: a NaN accuracy matches NaN, and 0.0 does not
            // match -0.0.
            if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.accuracy, (Object) item.accuracy)) {
                return false;
            } else if (this.experience != item.experience) {
                return false;
            } else if (this.totalCount != item.totalCount) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.totalEarnings, (Object) item.totalEarnings)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.statsOn, item.statsOn)) {
                return false;
            } else if (this.confirmationAccepted != item.confirmationAccepted) {
                return false;
            } else if (this.confirmationPending != item.confirmationPending) {
                return false;
            } else {
                // This is reached only when the seven earlier fields all matched, so this last
                // comparison decides the result.
                return this.confirmationRejected == item.confirmationRejected;
            }
        }
    }

}
