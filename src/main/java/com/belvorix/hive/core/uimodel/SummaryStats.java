/*
 * Immutable set of summary figures: accuracy and total earnings as doubles, plus experience, a
 * total count and the accepted, pending and rejected confirmation counts as ints. Values are
 * stored as passed, with no range checks. equals, hashCode and toString cover all seven fields,
 * experience included.
 */
package com.belvorix.hive.core.uimodel;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryStats {

    private final double accuracy;
    private final int experience;
    private final int totalCount;
    private final double totalEarnings;
    private final int confirmationAccepted;
    private final int confirmationPending;

    private final int confirmationRejected;

    /**
     * Takes the seven figures in field order; nothing relates the three confirmation counts to
     * totalCount.
     */
    public SummaryStats(double accuracy, int experience, int totalCount, double totalEarnings, int confirmationAccepted, int confirmationPending, int confirmationRejected) {


        this.accuracy = accuracy;
        this.experience = experience;
        this.totalCount = totalCount;
        this.totalEarnings = totalEarnings;
        this.confirmationAccepted = confirmationAccepted;
        this.confirmationPending = confirmationPending;
        this.confirmationRejected = confirmationRejected;
    }

    /**
     * Accuracy is returned exactly as stored, with no scaling or rounding here.
     */
    public final double getAccuracy() {
        return this.accuracy;
    }

    public final int getConfirmationAccepted() {
        return this.confirmationAccepted;
    }

    public final int getConfirmationPending() {
        return this.confirmationPending;
    }

    public final int getConfirmationRejected() {
        return this.confirmationRejected;
    }


    public final int getTotalCount() {
        return this.totalCount;
    }

    public final double getTotalEarnings() {
        return this.totalEarnings;
    }


    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SummaryStats)) {
            return false;
        }
        SummaryStats summaryStats = (SummaryStats) other;
        // The doubles are boxed and compared with Double.equals, so NaN equals NaN while 0.0 and
        // -0.0 differ, unlike the == used for the int fields.
        if (!Intrinsics.areEqual((Object) this.accuracy, (Object) summaryStats.accuracy)) {
            return false;
        }
        if (this.experience != summaryStats.experience) {
            return false;
        }
        if (this.totalCount != summaryStats.totalCount) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.totalEarnings, (Object) summaryStats.totalEarnings)) {
            return false;
        }
        if (this.confirmationAccepted != summaryStats.confirmationAccepted) {
            return false;
        }
        if (this.confirmationPending != summaryStats.confirmationPending) {
            return false;
        }
        if (this.confirmationRejected != summaryStats.confirmationRejected) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the seven fields with multiplier 31 in declaration order, using Double.hashCode
        // for the doubles, which agrees with the Double.equals comparison. Example: all fields
        // zero except confirmationRejected 1 gives 1.
        return (((((((((((Double.hashCode(this.accuracy) * 31) + this.experience) * 31) + this.totalCount) * 31) + Double.hashCode(this.totalEarnings)) * 31) + this.confirmationAccepted) * 31) + this.confirmationPending) * 31) + this.confirmationRejected;
    }

    public String toString() {
        return "SummaryStats(accuracy=" + this.accuracy + ", experience=" + this.experience + ", totalCount=" + this.totalCount + ", totalEarnings=" + this.totalEarnings + ", confirmationAccepted=" + this.confirmationAccepted + ", confirmationPending=" + this.confirmationPending + ", confirmationRejected=" + this.confirmationRejected + ")";
    }
}
