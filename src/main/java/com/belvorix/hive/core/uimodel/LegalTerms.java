/*
 * Holds legal terms text, its version and the time it was accepted, the last being the only field
 * with a setter. A default-argument constructor and copy$default use a bitmask for omitted
 * arguments: bit 1 is the text, 2 the version, 4 the accepted time. copy always builds a new
 * instance and leaves this one as it is.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LegalTerms implements Serializable {
    private long acceptedTime;
    private final String legalTerms;
    private final int version;

    public LegalTerms(String str, int i, long j) {
        Intrinsics.checkNotNullParameter(str, "legalTerms");
        this.legalTerms = str;
        this.version = i;
        this.acceptedTime = j;
    }

    public final long getAcceptedTime() {
        return this.acceptedTime;
    }

    public final String getLegalTerms() {
        return this.legalTerms;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * Changing acceptedTime changes equals and hashCode, so an instance held in a set or as a map
     * key must not be updated in place.
     */
    public final void setAcceptedTime(long j) {
        this.acceptedTime = j;
    }

    /**
     * Only bit 4 is checked here: i2 = 4 builds LegalTerms(str, i, -1), while i2 = 0 keeps j.
     */
    public LegalTerms(String str, int i, long j, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, i, (i2 & 4) != 0 ? -1 : j);
    }

    /**
     * Each set bit takes that argument from legalTerms2 instead of the one passed, e.g. i2 = 6
     * keeps the old version and accepted time and uses only the new text.
     */
    public static LegalTerms copy$default(LegalTerms legalTerms2, String str, int i, long j, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            str = legalTerms2.legalTerms;
        }
        if ((i2 & 2) != 0) {
            i = legalTerms2.version;
        }
        if ((i2 & 4) != 0) {
            j = legalTerms2.acceptedTime;
        }
        return legalTerms2.copy(str, i, j);
    }

    public final LegalTerms copy(String str, int i, long j) {
        Intrinsics.checkNotNullParameter(str, "legalTerms");
        return new LegalTerms(str, i, j);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalTerms)) {
            return false;
        }
        LegalTerms legalTerms2 = (LegalTerms) obj;
        if (!Intrinsics.areEqual((Object) this.legalTerms, (Object) legalTerms2.legalTerms)) {
            return false;
        }
        if (this.version != legalTerms2.version) {
            return false;
        }
        if (this.acceptedTime != legalTerms2.acceptedTime) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return ((this.legalTerms.hashCode() * 31) + this.version) * 31 + Long.hashCode(this.acceptedTime);
    }

    public String toString() {
        return "LegalTerms(legalTerms=" + this.legalTerms + ", version=" + this.version + ", acceptedTime=" + this.acceptedTime + ")";
    }
}
