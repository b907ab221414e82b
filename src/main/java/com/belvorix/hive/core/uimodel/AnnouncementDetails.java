/*
 * Holds one announcement with its time strings, an enabled flag and a map from language tag to
 * localized content, and can pass between Android components as a Parcelable. getLocalizedData
 * picks the entry for the device's translation language and otherwise falls back to the "en"
 * entry. equals and hashCode cover all six fields. writeToParcel and the nested Creator must
 * handle the fields in the same order: id, the three strings, enabled as an int, a presence flag
 * for the map and, when the map is present, its size followed by each key and value.
 */
package com.belvorix.hive.core.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;
import com.belvorix.hive.util.HiveUtilsKt;

public final class AnnouncementDetails implements Parcelable {
    /**
     * The Parcelable framework finds this static field by the name CREATOR and uses it to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<AnnouncementDetails> CREATOR = new Creator();
    final private int id;
    final private String createdOn;
    final private String startTime;
    final private String endTime;
    final private boolean enabled;
    final private HashMap<String, LanguageData> languageData;

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns the entry for the device's language (full tag for Chinese) and falls back to "en". It returns
     * null when there is no map or no English entry.
     */
    private final LanguageData findLocalizedData() {
        // Only the language is used, so "en-US" or "es-MX" match "en" or "es", while Chinese
        // keeps its full tag and matches only as "zh-CN" or "zh-TW".
        String languageTag = HiveUtilsKt.translationLanguageTag();
        if (languageTag != null) {
            // Tags outside this list, such as "ru", skip the map lookup and use the English entry
            // directly. For "en" itself, a miss repeats the same lookup and gives null.
            switch (languageTag) {
                case "ar":
                case "de":
                case "en":
                case "es":
                case "fr":
                case "hi":
                case "it":
                case "ja":
                case "ko":
                case "pt":
                case "th":
                case "zh-CN":
                case "zh-TW": {
                    LanguageData data = this.languageData == null ? null : this.languageData.get(languageTag);
                    if (data == null) {
                        // fall back to English when the locale has no entry
                        return this.languageData == null ? null : this.languageData.get("en");
                    }
                    return data;
                }
                default:
                    break;
            }
        }

        return this.languageData == null ? null : this.languageData.get("en");
    }

    public final LanguageData getLocalizedData() {
        return this.findLocalizedData();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AnnouncementDetails(int id, String createdOn, String startTime, String endTime, boolean enabled, HashMap<String, LanguageData> languageData) {
        this.id = id;
        this.createdOn = createdOn;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.languageData = languageData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AnnouncementDetails)) {
            return false;
        } else {
            AnnouncementDetails that = (AnnouncementDetails) other;
            if (this.id != that.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.createdOn, that.createdOn)) {
                return false;
            } else if (!Intrinsics.areEqual(this.startTime, that.startTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.endTime, that.endTime)) {
                return false;
            } else if (this.enabled != that.enabled) {
                return false;
            } else {
                // Map equality compares the entries pairwise, so the result depends on
                // LanguageData's equals.
                return Intrinsics.areEqual(this.languageData, that.languageData);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain in int arithmetic, which wraps on overflow. With id
        // 2, enabled true and every reference null, the result is 62, then 1922, 59582 and
        // 1847042, then (1847042 + 1) * 31 = 57258333.
        int result = this.id * 31;
        result = (result + (this.createdOn == null ? 0 : this.createdOn.hashCode())) * 31;
        result = (result + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
        result = (result + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31;
        result = (result + (this.enabled ? 1 : 0)) * 31;
        return result + (this.languageData == null ? 0 : this.languageData.hashCode());
    }

    @Override
    public String toString() {
        return "AnnouncementDetails(id=" + this.id + ", createdOn=" + this.createdOn + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", enabled=" + this.enabled + ", _languageData=" + this.languageData + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.createdOn);
        out.writeString(this.startTime);
        out.writeString(this.endTime);
        // Parcel has no plain boolean write here, so enabled travels as 1 or 0, and the reader
        // maps any nonzero value back to true.
        out.writeInt(this.enabled ? 1 : 0);
        HashMap<String, LanguageData> data = this.languageData;
        // A leading 0 or 1 tells a null map from an empty one. An empty map writes 1 and then size
        // 0, and is read back as an empty HashMap, not as null.
        if (data == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(data.size());
            // Entries go out in HashMap iteration order, and the reader rebuilds a fresh HashMap,
            // so order does not matter. Every value must be non-null, because its writeToParcel is
            // called directly.
            for (Map.Entry<String, LanguageData> entry : data.entrySet()) {
                out.writeString(entry.getKey());
                entry.getValue().writeToParcel(out, flags);
            }
        }

    }

    private static final class Creator implements android.os.Parcelable.Creator<AnnouncementDetails> {
        @Override
        public final AnnouncementDetails createFromParcel(Parcel parcel) {
            // Reads must follow writeToParcel exactly: reading one field out of order would shift
            // every later value.
            int id = parcel.readInt();
            String createdOn = parcel.readString();
            String startTime = parcel.readString();
            String endTime = parcel.readString();
            boolean enabled = parcel.readInt() != 0;

            HashMap<String, LanguageData> languageData;
            if (parcel.readInt() == 0) {
                languageData = null;
            } else {
                int size = parcel.readInt();
                // Sized from the written count, and filled with one readString key followed by one
                // LanguageData per entry, matching the write order.
                languageData = new HashMap<>(size);
                for (int index = 0; index != size; index++) {
                    languageData.put(parcel.readString(), LanguageData.CREATOR.createFromParcel(parcel));
                }
            }

            return new AnnouncementDetails(id, createdOn, startTime, endTime, enabled, languageData);
        }

        @Override
        public final AnnouncementDetails[] newArray(int size) {
            // Required by Parcelable.Creator for building typed arrays; the slots start as null.
            return new AnnouncementDetails[size];
        }
    }
}
