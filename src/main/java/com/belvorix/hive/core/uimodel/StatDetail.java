/*
 * Summarises one job's statistics (title, job id, accuracy, last activity date, item count and
 * total earnings) as an immutable serializable value. Title and lastActive must be non-null, so
 * hashCode uses them without guards. The two doubles take part in equality as boxed Double values,
 * so NaN equals NaN and 0.0 differs from -0.0, consistent with the Double.hashCode used in the
 * hash.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import java.util.Date;

public final class StatDetail implements Serializable {
    private final String title;
    private final long jobId;
    private final double accuracy;
    /**
     * This is required non-null. The same Date object passed in is stored and returned by
     * getLastActive, not a copy, so changes made through either reference show up in equals and
     * hashCode.
     */
    private final Date lastActive;
    private final int totalCount;
    private final double totalEarnings;

    public StatDetail(String title, long jobId, double accuracy, Date lastActive, int totalCount, double totalEarnings) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lastActive, "lastActive");
        this.title = title;
        this.jobId = jobId;
        this.accuracy = accuracy;
        this.lastActive = lastActive;
        this.totalCount = totalCount;
        this.totalEarnings = totalEarnings;
    }

    public final double getAccuracy() {
        return accuracy;
    }

    public final long getJobId() {
        return jobId;
    }

    public final Date getLastActive() {
        return lastActive;
    }

    public final String getTitle() {
        return title;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final double getTotalEarnings() {
        return totalEarnings;
    }

    @Override
    public String toString() {
        return "StatDetail(title=" + this.title + ", jobId=" + this.jobId + ", accuracy=" + this.accuracy + ", lastActive=" + this.lastActive + ", totalCount=" + this.totalCount + ", totalEarnings=" + this.totalEarnings + ')';
    }

    @Override
    public int hashCode() {
        // The fold order is title, jobId, accuracy, lastActive, totalCount, totalEarnings. The int
        // count adds in directly: a totalCount of 3 adds 3 after the running result is multiplied
        // by 31.
        int result = this.title.hashCode();
        result = result * 31 + Long.hashCode(this.jobId);
        result = result * 31 + Double.hashCode(this.accuracy);
        result = result * 31 + this.lastActive.hashCode();
        result = result * 31 + this.totalCount;
        result = result * 31 + Double.hashCode(this.totalEarnings);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StatDetail)) {
            return false;
        } else {
            StatDetail detail = (StatDetail) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, detail.title)) {
                return false;
            } else if (this.jobId != detail.jobId) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.accuracy, (Object) detail.accuracy)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.lastActive, detail.lastActive)) {
                return false;
            } else if (this.totalCount != detail.totalCount) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.totalEarnings, (Object) detail.totalEarnings)) {
                return false;
            } else {
                return true;
            }
        }
    }

}
