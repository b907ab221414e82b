/*
 * Pairs a LabelType, TEXT or IMAGE, with nullable content text. The type is required by the
 * constructor, and getUrl returns the same content as getContent, so both kinds keep their value
 * in one field.
 */
package com.belvorix.hive.core.uimodel;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class LabelData implements Serializable {
    private final String content;
    private final LabelType type;

    public LabelData(LabelType labelType, String str) {
        Intrinsics.checkNotNullParameter(labelType, "type");
        this.type = labelType;
        this.content = str;
    }

    public final String getContent() {
        return this.content;
    }

    /** The content as the address of a truth image (for entries of type IMAGE). */
    public final String getUrl() {
        return getContent();
    }

    public final LabelType getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelData)) {
            return false;
        }
        LabelData labelData = (LabelData) obj;
        // Enum constants are compared by reference, which is enough since each constant exists
        // only once.
        if (this.type != labelData.type) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.content, (Object) labelData.content)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // type is hashed without a null check because the constructor rejected null; an enum's
        // hashCode is identity-based, so this hash can differ from one run to the next.
        int hashCode = this.type.hashCode() * 31;
        String str = this.content;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        return "LabelData(type=" + this.type + ", content=" + this.content + ")";
    }

    public enum LabelType {
        TEXT,
        IMAGE
    }
}
