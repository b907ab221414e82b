/*
 * Describes one leaderboard row: rank, required name, optional earnings, task count and moderator
 * id. moderatorId has no getter but still takes part in equals, hashCode and toString, so two rows
 * that differ only there are unequal.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardUser implements Serializable {
    private final Float earnings;
    private final int moderatorId;
    private final String name;
    private final int rank;
    private final long tasks;

    /**
     * Arguments run rank, name, earnings, tasks, moderatorId; tasks is a long while rank and
     * moderatorId are ints.
     */
    public LeaderboardUser(int i, String str, Float f, long j, int i2) {
        Intrinsics.checkNotNullParameter(str, "name");
        this.rank = i;
        this.name = str;
        this.earnings = f;
        this.tasks = j;
        this.moderatorId = i2;
    }

    public final Float getEarnings() {
        return this.earnings;
    }

    public final String getName() {
        return this.name;
    }

    public final int getRank() {
        return this.rank;
    }

    public final long getTasks() {
        return this.tasks;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LeaderboardUser)) {
            return false;
        }
        LeaderboardUser leaderboardUser = (LeaderboardUser) obj;
        if (this.rank != leaderboardUser.rank) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.name, (Object) leaderboardUser.name)) {
            return false;
        }
        // Earnings compare through Float.equals, so NaN equals NaN and 0.0f differs from -0.0f,
        // and null equals only null.
        if (!Intrinsics.areEqual((Object) this.earnings, (Object) leaderboardUser.earnings)) {
            return false;
        }
        if (this.tasks != leaderboardUser.tasks) {
            return false;
        }
        if (this.moderatorId != leaderboardUser.moderatorId) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = ((this.rank * 31) + this.name.hashCode()) * 31;
        Float f = this.earnings;
        // Long.hashCode folds the 64-bit task count into an int by XOR of its halves, so tasks = 5
        // contributes 5.
        return ((((hashCode + (f != null ? f.hashCode() : 0)) * 31) + Long.hashCode(this.tasks)) * 31) + this.moderatorId;
    }

    public String toString() {
        return "LeaderboardUser(rank=" + this.rank + ", name=" + this.name + ", earnings=" + this.earnings + ", tasks=" + this.tasks + ", moderatorId=" + this.moderatorId + ")";
    }
}
