/*
 * Immutable value that pairs a moderator id with an updatedOn string and compares and hashes by
 * both fields. updatedOn may be null, and equals and hashCode both handle that.
 */
package com.belvorix.hive.core.uimodel;

import kotlin.jvm.internal.Intrinsics;

public final class Balance {
    private final int moderatorId;
    private final String updatedOn;

    public Balance(int moderatorId, String updatedOn) {
        this.moderatorId = moderatorId;
        this.updatedOn = updatedOn;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Balance)) {
            return false;
        }
        Balance balance = (Balance) other;
        if (this.moderatorId != balance.moderatorId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedOn, balance.updatedOn)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: moderatorId 2 with updatedOn null gives 2 * 31 + 0 = 62, since a null updatedOn
        // adds nothing.
        int result = this.moderatorId * 31;
        return result + (this.updatedOn != null ? this.updatedOn.hashCode() : 0);
    }

    public String toString() {
        return "Balance(moderatorId=" + this.moderatorId + ", updatedOn=" + this.updatedOn + ")";
    }
}
