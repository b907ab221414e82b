/*
 * Holds one referral entry (bonus amount, the referred person's full name, creation date text and
 * status) as an immutable serializable value whose equality and hash cover all four fields, none
 * of which may be null.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;

public final class Referral implements Serializable {

    private final int referrerBonus;
    private final String fullname;
    private final String createdOn;
    private final String status;

    /**
     * The three string parameters must be non-null; the int bonus needs no check.
     */
    public Referral(int referrerBonus, String fullname, String createdOn, String status) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fullname, "fullname");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createdOn, "createdOn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(status, "status");
        this.referrerBonus = referrerBonus;
        this.fullname = fullname;
        this.createdOn = createdOn;
        this.status = status;
    }

    public final String getCreatedOn() {
        return createdOn;
    }

    public final String getFullname() {
        return fullname;
    }

    public final int getReferrerBonus() {
        return referrerBonus;
    }

    public final String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Referral(referrerBonus=" + this.referrerBonus + ", fullname=" + this.fullname + ", createdOn=" + this.createdOn + ", status=" + this.status + ')';
    }

    @Override
    public int hashCode() {
        // The int bonus seeds the hash directly. For example, Referral(5, "a", "a", "a"), where
        // "a".hashCode() is 97, gives 5, then 5*31+97 = 252, then 252*31+97 = 7909, then
        // 7909*31+97 = 245276.
        int result = this.referrerBonus;
        result = result * 31 + this.fullname.hashCode();
        result = result * 31 + this.createdOn.hashCode();
        result = result * 31 + this.status.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Referral)) {
            return false;
        } else {
            Referral referral = (Referral) other;
            // The cheap primitive comparison comes first, so a mismatched bonus returns before any
            // string comparison runs.
            if (this.referrerBonus != referral.referrerBonus) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fullname, referral.fullname)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.createdOn, referral.createdOn)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.status, referral.status)) {
                return false;
            } else {
                return true;
            }
        }
    }

}
