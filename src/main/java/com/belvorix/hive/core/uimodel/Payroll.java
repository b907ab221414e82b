/*
 * Describes one payroll record as an immutable serializable value: id, status, total and
 * per-source earnings, three timestamps held as doubles, the recipient and transaction details.
 * Unlike most models in this package, the constructor checks nothing, so every reference field may
 * be null. hashCode and equals guard each one: a null hashes as 0, and two nulls compare equal.
 * The three doubles are compared as boxed Double values rather than with ==.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;

public final class Payroll implements Serializable {

    private final long id;
    private final String status;
    /**
     * These are Float wrappers, so an absent amount stays null instead of becoming 0.
     */
    private final Float amount;
    private final Float workEarning;
    private final Float referrerEarning;
    private final Float referreeEarning;
    private final double createdOn;
    private final double paidOn;
    private final double updatedOn;
    private final String paidTo;
    private final TransactionDetails transactionDetails;

    /**
     * There are no null checks: status, the four Float values, paidTo and transactionDetails are
     * stored as given, null included.
     */
    public Payroll(long id, String status, Float amount, Float workEarning, Float referrerEarning, Float referreeEarning, double createdOn, double paidOn, double updatedOn, String paidTo, TransactionDetails transactionDetails) {
        this.id = id;
        this.status = status;
        this.amount = amount;
        this.workEarning = workEarning;
        this.referrerEarning = referrerEarning;
        this.referreeEarning = referreeEarning;
        this.createdOn = createdOn;
        this.paidOn = paidOn;
        this.updatedOn = updatedOn;
        this.paidTo = paidTo;
        this.transactionDetails = transactionDetails;
    }

    public final Float getAmount() {
        return amount;
    }

    public final long getId() {
        return id;
    }

    public final double getPaidOn() {
        return paidOn;
    }

    public final String getPaidTo() {
        return paidTo;
    }

    public final String getStatus() {
        return status;
    }

    public final double getUpdatedOn() {
        return updatedOn;
    }

    @Override
    public String toString() {
        return "Payroll(id=" + this.id + ", status=" + this.status + ", amount=" + this.amount + ", workEarning=" + this.workEarning + ", referrerEarning=" + this.referrerEarning + ", referreeEarning=" + this.referreeEarning + ", createdOn=" + this.createdOn + ", paidOn=" + this.paidOn + ", updatedOn=" + this.updatedOn + ", paidTo=" + this.paidTo + ", transactionDetails=" + this.transactionDetails + ')';
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones; for id 5 the seed is 5. Each
        // later field then applies result*31 plus its hash, or plus 0 when it is null.
        int result = Long.hashCode(this.id);
        result = result * 31 + (this.status == null ? 0 : this.status.hashCode());
        result = result * 31 + (this.amount == null ? 0 : this.amount.hashCode());
        result = result * 31 + (this.workEarning == null ? 0 : this.workEarning.hashCode());
        result = result * 31 + (this.referrerEarning == null ? 0 : this.referrerEarning.hashCode());
        result = result * 31 + (this.referreeEarning == null ? 0 : this.referreeEarning.hashCode());
        result = result * 31 + Double.hashCode(this.createdOn);
        result = result * 31 + Double.hashCode(this.paidOn);
        result = result * 31 + Double.hashCode(this.updatedOn);
        result = result * 31 + (this.paidTo == null ? 0 : this.paidTo.hashCode());
        result = result * 31 + (this.transactionDetails == null ? 0 : this.transactionDetails.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Payroll)) {
            return false;
        } else {
            Payroll payroll = (Payroll) other;
            if (this.id != payroll.id) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.status, payroll.status)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.amount, payroll.amount)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.workEarning, payroll.workEarning)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.referrerEarning, payroll.referrerEarning)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.referreeEarning, payroll.referreeEarning)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.createdOn, (Object) payroll.createdOn)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.paidOn, (Object) payroll.paidOn)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.updatedOn, (Object) payroll.updatedOn)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.paidTo, payroll.paidTo)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.transactionDetails, payroll.transactionDetails)) {
                return false;
            } else {
                return true;
            }
        }
    }

}
