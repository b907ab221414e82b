/*
 * Represents one selectable answer in a signup choice list: a fixed key and display value, a
 * mutable selected flag and a reason text. All three constructors end in the four-argument one,
 * which rejects nulls, so hashCode and equals read every field unguarded. Because selected feeds
 * both equals and hashCode, calling setSelected changes how an entry compares and hashes.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SignupFind implements Serializable {

    private final String key;
    private final String value;
    private boolean selected;
    /**
     * This is non-final but has no setter, so the constructors are the only place it is assigned.
     */
    private String reason;

    public SignupFind(String key, String value, boolean selected, String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        this.key = key;
        this.value = value;
        this.selected = selected;
        this.reason = reason;
    }

    public final String getKey() {
        return key;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Toggling selection flips the 1/0 term in hashCode, so an entry stored in a hash-based
     * collection must be removed before this call and re-inserted after.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Default-argument constructor: bit 8 of the mask means the reason was omitted and becomes "".
    public SignupFind(String key, String value, boolean selected, String reason, int mask, DefaultConstructorMarker marker) {
        // Only bit value 8 is tested, and other mask bits are ignored. With bit 8 clear, a null
        // reason still fails the non-null check in the target constructor. For example, mask 8
        // with reason null stores "", while mask 0 with reason "x" keeps "x".
        this(key, value, selected, (mask & 8) != 0 ? "" : reason);
    }

    /**
     * The landing screen's call: the reason is left out and becomes "".
     */
    public SignupFind(String key, String value, boolean selected) {
        this(key, value, selected, "");
    }

    @Override
    public String toString() {
        return "SignupFind(key=" + this.key + ", value=" + this.value + ", selected=" + this.selected + ", reason=" + this.reason + ')';
    }

    @Override
    public int hashCode() {
        int result = this.key.hashCode();
        result = result * 31 + this.value.hashCode();
        result = result * 31 + (this.selected ? 1 : 0);
        result = result * 31 + this.reason.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SignupFind)) {
            return false;
        } else {
            SignupFind find = (SignupFind) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, find.key)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.value, find.value)) {
                return false;
            } else if (this.selected != find.selected) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.reason, find.reason)) {
                return false;
            } else {
                return true;
            }
        }
    }

}
