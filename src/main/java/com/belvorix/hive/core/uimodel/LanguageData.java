/*
 * Immutable pair of a title and a description, passed between Android components as a Parcelable,
 * with getBody as a second name for the description. The no-argument constructor gives "" for both
 * texts through the masked constructor, while the parcel and the two-argument constructor keep
 * nulls as they are.
 */
package com.belvorix.hive.core.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageData implements Parcelable {
    private final String description;
    private final String title;

    public static final Creator<LanguageData> CREATOR = new Creator<LanguageData>() {
        public final LanguageData createFromParcel(Parcel in) {
            // Reads title, then description: the order writeToParcel writes them and the order the
            // two-argument constructor takes them.
            return new LanguageData(in.readString(), in.readString());
        }

        public final LanguageData[] newArray(int size) {
            return new LanguageData[size];
        }
    };

    public final String getDescription() {
        return this.description;
    }

    /** The announcement screen's name for the description: the HTML body it shows. */
    public final String getBody() {
        return getDescription();
    }

    public final String getTitle() {
        return this.title;
    }

    public LanguageData() {
        // Mask 3 sets bits 1 and 2, so both title and description become "".
        this(null, null, 3, null);
    }

    public LanguageData(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.title);
        out.writeString(this.description);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LanguageData)) {
            return false;
        }
        LanguageData languageData = (LanguageData) other;
        if (!Intrinsics.areEqual(this.title, languageData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, languageData.description)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Null-safe: a null text adds 0, so two null texts hash to 0.
        int result = this.title != null ? this.title.hashCode() : 0;
        result *= 31;
        return result + (this.description != null ? this.description.hashCode() : 0);
    }

    public String toString() {
        return "LanguageData(title=" + this.title + ", description=" + this.description + ")";
    }

    public LanguageData(String title, String description, int mask, DefaultConstructorMarker marker) {
        // Bit 1 blanks title and bit 2 blanks description. Mask 0 keeps both arguments, and mask 2
        // keeps only the title.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : description);
    }
}
