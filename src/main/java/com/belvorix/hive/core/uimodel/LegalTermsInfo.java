/*
 * Holds a terms version and its accepted time without the terms text. equals and hashCode use both
 * fields, and the time cannot be changed after construction because the class has no setter.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;

public final class LegalTermsInfo implements Serializable {
    private long acceptedTime;
    private final int version;

    public LegalTermsInfo(int i, long j) {
        this.version = i;
        this.acceptedTime = j;
    }

    public final long getAcceptedTime() {
        return this.acceptedTime;
    }

    public final int getVersion() {
        return this.version;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalTermsInfo)) {
            return false;
        }
        LegalTermsInfo legalTermsInfo = (LegalTermsInfo) obj;
        if (this.version != legalTermsInfo.version) {
            return false;
        }
        if (this.acceptedTime != legalTermsInfo.acceptedTime) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For version 2 and acceptedTime 0 the hash is 2*31+0 = 62.
        return (this.version * 31) + Long.hashCode(this.acceptedTime);
    }

    public String toString() {
        return "LegalTermsInfo(version=" + this.version + ", acceptedTime=" + this.acceptedTime + ")";
    }
}
