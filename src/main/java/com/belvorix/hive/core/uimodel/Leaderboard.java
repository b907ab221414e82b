/*
 * Holds an overall rank together with a table of LeaderboardUser rows. The table is required, and
 * equality and hashing combine rank and table, so rank 3 with an empty list hashes to 3*31+1 = 94,
 * an empty list's hash being 1.
 */
package com.belvorix.hive.core.uimodel;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Leaderboard {
    private final int rank;
    private final List<LeaderboardUser> table;

    /**
     * The list is kept as passed, so the caller's later changes to it show through getTable.
     */
    public Leaderboard(int i, List<LeaderboardUser> list) {
        Intrinsics.checkNotNullParameter(list, "table");
        this.rank = i;
        this.table = list;
    }

    public final int getRank() {
        return this.rank;
    }

    public final List<LeaderboardUser> getTable() {
        return this.table;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Leaderboard)) {
            return false;
        }
        Leaderboard leaderboard = (Leaderboard) obj;
        if (this.rank != leaderboard.rank) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.table, (Object) leaderboard.table)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (this.rank * 31) + this.table.hashCode();
    }

    public String toString() {
        return "Leaderboard(rank=" + this.rank + ", table=" + this.table + ")";
    }
}
