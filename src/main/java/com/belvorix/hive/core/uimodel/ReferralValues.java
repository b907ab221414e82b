/*
 * Bundles the numeric rules of the referral program (thresholds, bonuses, a cap and a day limit)
 * plus a currency code into one immutable value. Two amounts are doubles and the rest are longs,
 * and equals and hashCode treat them differently. Longs use == and Long.hashCode. Doubles are
 * compared as boxed Double values, so NaN matches NaN and 0.0 differs from -0.0, which agrees with
 * Double.hashCode. Only currency is a reference; it is checked non-null, so hashCode reads it
 * unguarded. Unlike most models in this package, this one does not implement Serializable.
 */
package com.belvorix.hive.core.uimodel;

public final class ReferralValues {
    /**
     * Stored as a double, like friendBonus; the other numeric fields are longs.
     */
    private final double minEarnToRefer;
    private final long referralUpto;
    private final long referredFriendMinEarn;
    private final long referredFriendEarnBonus;
    private final double friendBonus;
    private final long referralDaysLimit;
    private final long referredFriendFirstEarning;
    private final String currency;

    public ReferralValues(double minEarnToRefer, long referralUpto, long referredFriendMinEarn, long referredFriendEarnBonus, double friendBonus, long referralDaysLimit, long referredFriendFirstEarning, String currency) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currency, "currency");
        this.minEarnToRefer = minEarnToRefer;
        this.referralUpto = referralUpto;
        this.referredFriendMinEarn = referredFriendMinEarn;
        this.referredFriendEarnBonus = referredFriendEarnBonus;
        this.friendBonus = friendBonus;
        this.referralDaysLimit = referralDaysLimit;
        this.referredFriendFirstEarning = referredFriendFirstEarning;
        this.currency = currency;
    }

    public final double getFriendBonus() {
        return friendBonus;
    }

    public final double getMinEarnToRefer() {
        return minEarnToRefer;
    }

    public final long getReferralDaysLimit() {
        return referralDaysLimit;
    }

    public final long getReferralUpto() {
        return referralUpto;
    }

    public final long getReferredFriendEarnBonus() {
        return referredFriendEarnBonus;
    }

    public final long getReferredFriendFirstEarning() {
        return referredFriendFirstEarning;
    }

    public final long getReferredFriendMinEarn() {
        return referredFriendMinEarn;
    }

    @Override
    public String toString() {
        return "ReferralValues(minEarnToRefer=" + this.minEarnToRefer + ", referralUpto=" + this.referralUpto + ", referredFriendMinEarn=" + this.referredFriendMinEarn + ", referredFriendEarnBonus=" + this.referredFriendEarnBonus + ", friendBonus=" + this.friendBonus + ", referralDaysLimit=" + this.referralDaysLimit + ", referredFriendFirstEarning=" + this.referredFriendFirstEarning + ", currency=" + this.currency + ')';
    }

    @Override
    public int hashCode() {
        // The seed is Double.hashCode, which folds the double's bits into an int. Each later field
        // goes through result*31 plus its hash, using Long.hashCode for the longs and
        // String.hashCode for currency.
        int result = Double.hashCode(this.minEarnToRefer);
        result = result * 31 + Long.hashCode(this.referralUpto);
        result = result * 31 + Long.hashCode(this.referredFriendMinEarn);
        result = result * 31 + Long.hashCode(this.referredFriendEarnBonus);
        result = result * 31 + Double.hashCode(this.friendBonus);
        result = result * 31 + Long.hashCode(this.referralDaysLimit);
        result = result * 31 + Long.hashCode(this.referredFriendFirstEarning);
        result = result * 31 + this.currency.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReferralValues)) {
            return false;
        } else {
            ReferralValues values = (ReferralValues) other;
            // This is a boxed comparison: Double.equals compares bit patterns, so 0.0 and -0.0
            // differ and NaN equals NaN, which matches the hash above.
            if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.minEarnToRefer, (Object) values.minEarnToRefer)) {
                return false;
            } else if (this.referralUpto != values.referralUpto) {
                return false;
            } else if (this.referredFriendMinEarn != values.referredFriendMinEarn) {
                return false;
            } else if (this.referredFriendEarnBonus != values.referredFriendEarnBonus) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.friendBonus, (Object) values.friendBonus)) {
                return false;
            } else if (this.referralDaysLimit != values.referralDaysLimit) {
                return false;
            } else if (this.referredFriendFirstEarning != values.referredFriendFirstEarning) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.currency, values.currency)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
