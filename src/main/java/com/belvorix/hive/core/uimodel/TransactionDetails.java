/*
 * Holds one transaction's id, status, amount, currency, note, receiver and recipient type, all
 * nullable. The class declares no getters; equals, hashCode and toString each cover all seven
 * fields in constructor order, and every comparison treats null as a value.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionDetails implements Serializable {
    private final Float amount;
    private final String currency;
    private final String note;
    private final String receiver;
    private final String recipientType;
    private final String transactionId;
    private final String transactionStatus;

    /**
     * Six of the seven arguments are Strings, so the order id, status, amount, currency, note,
     * receiver, recipientType must be kept by position; the compiler notices only a misplaced
     * amount.
     */
    public TransactionDetails(String str, String str2, Float f, String str3, String str4, String str5, String str6) {
        this.transactionId = str;
        this.transactionStatus = str2;
        this.amount = f;
        this.currency = str3;
        this.note = str4;
        this.receiver = str5;
        this.recipientType = str6;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransactionDetails)) {
            return false;
        }
        TransactionDetails transactionDetails = (TransactionDetails) obj;
        if (!Intrinsics.areEqual((Object) this.transactionId, (Object) transactionDetails.transactionId)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.transactionStatus, (Object) transactionDetails.transactionStatus)) {
            return false;
        }
        // amount compares through Float.equals, so NaN equals NaN while 0.0f and -0.0f differ.
        if (!Intrinsics.areEqual((Object) this.amount, (Object) transactionDetails.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.currency, (Object) transactionDetails.currency)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.note, (Object) transactionDetails.note)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.receiver, (Object) transactionDetails.receiver)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.recipientType, (Object) transactionDetails.recipientType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.transactionId;
        int i = 0;
        // With every field null the hash is 0; a field's hash is multiplied by 31 once for itself
        // and once per later field, e.g. transactionId's hash times 31 to the sixth.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.transactionStatus;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        Float f = this.amount;
        int hashCode3 = (hashCode2 + (f != null ? f.hashCode() : 0)) * 31;
        String str3 = this.currency;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.note;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.receiver;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.recipientType;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return hashCode6 + i;
    }

    public String toString() {
        return "TransactionDetails(transactionId=" + this.transactionId + ", transactionStatus=" + this.transactionStatus + ", amount=" + this.amount + ", currency=" + this.currency + ", note=" + this.note + ", receiver=" + this.receiver + ", recipientType=" + this.recipientType + ")";
    }
}
