/*
 * Holds one selectable filter option: a parent type string, its own type key, a FilterType label
 * in thirteen languages and a mutable selected flag. Gson fills the exposed fields from JSON by
 * their serialized names. The Parcelable methods carry the option between Android components, and
 * the option is also nested inside FilterParent's parcel. getLocalizedValue reads the current
 * language tag on every call and picks the matching FilterType text, falling back to English.
 * setSelected is the only mutator, and since selected takes part in equals and hashCode, toggling
 * it changes both.
 */
package com.belvorix.hive.core.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


import kotlin.jvm.internal.Intrinsics;
import com.belvorix.hive.util.HiveUtilsKt;

public final class FilterChild implements Parcelable {
    @Expose
    @SerializedName("parentType")
    private String parentType;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("value")
    private FilterType value;
    @Expose
    @SerializedName("selected")
    private boolean selected;

    /**
     * Reads the fields in the order writeToParcel writes them: parentType, type, the thirteen
     * FilterType strings through FilterType.CREATOR, then the flag, where any nonzero int means
     * selected.
     */
    public static final Creator<FilterChild> CREATOR = new Creator<FilterChild>() {
        public final FilterChild createFromParcel(Parcel in) {
            return new FilterChild(in.readString(), in.readString(), com.belvorix.hive.core.uimodel.FilterType.CREATOR.createFromParcel(in), in.readInt() != 0);
        }

        public final FilterChild[] newArray(int size) {
            return new FilterChild[size];
        }
    };

    /**
     * value must be non-null, because localize, writeToParcel and hashCode all dereference it;
     * hashCode also needs parentType and type to be non-null.
     */
    public FilterChild(String parentType, String type, FilterType value, boolean selected) {
        this.parentType = parentType;
        this.type = type;
        this.value = value;
        this.selected = selected;
    }

    // Picks the text for the device language tag, falling back to English when it is missing or empty.
    private final String localize() {
        // Only the language is matched, so a tag such as "en-US" or "fr-CA" yields English or
        // French; only the Chinese cases carry a region.
        FilterType filterType = this.value;
        String languageTag = HiveUtilsKt.translationLanguageTag();
        // A switch on a null String throws NullPointerException, so a null tag skips the switch
        // and returns English.
        if (languageTag != null) {
            switch (languageTag) {
                case "ar":
                    // Example: tag "ar" with an empty Arabic text returns the English text
                    // instead; a null Arabic text would throw at length().
                    return filterType.getArabic().length() > 0 ? filterType.getArabic() : filterType.getEnglish();
                case "de":
                    return filterType.getGerman().length() > 0 ? filterType.getGerman() : filterType.getEnglish();
                // English is returned as it is, even when it is empty.
                case "en":
                    return filterType.getEnglish();
                case "es":
                    return filterType.getSpanish().length() > 0 ? filterType.getSpanish() : filterType.getEnglish();
                case "fr":
                    return filterType.getFrench().length() > 0 ? filterType.getFrench() : filterType.getEnglish();
                case "hi":
                    return filterType.getHindi().length() > 0 ? filterType.getHindi() : filterType.getEnglish();
                case "it":
                    return filterType.getItalian().length() > 0 ? filterType.getItalian() : filterType.getEnglish();
                case "ja":
                    return filterType.getJapanese().length() > 0 ? filterType.getJapanese() : filterType.getEnglish();
                case "ko":
                    return filterType.getKorean().length() > 0 ? filterType.getKorean() : filterType.getEnglish();
                case "pt":
                    return filterType.getPortuguese().length() > 0 ? filterType.getPortuguese() : filterType.getEnglish();
                case "th":
                    return filterType.getThai().length() > 0 ? filterType.getThai() : filterType.getEnglish();
                case "zh-CN":
                    return filterType.getChinese().length() > 0 ? filterType.getChinese() : filterType.getEnglish();
                case "zh-TW":
                    return filterType.getChineseTraditional().length() > 0 ? filterType.getChineseTraditional() : filterType.getEnglish();
                default:
                    break;
            }
        }
        // Reached for a null tag or for a tag that no case lists, for example "ru".
        return filterType.getEnglish();
    }

    public final String getParentType() {
        return this.parentType;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Recomputed on each call, so a changed language tag shows on the next read without rebuilding
     * the option.
     */
    public final String getLocalizedValue() {
        return localize();
    }

    public final String getType() {
        return this.type;
    }

    /**
     * The option's key (the "type" field, for example "easy", "featured" or a language code),
     * under the name the job filter and sort code compare it by.
     */
    public final String getValue() {
        return this.type;
    }

    /**
     * The selection flag under its field name, for callers that read it as selected.
     */
    public final boolean getSelected() {
        return this.selected;
    }

    /**
     * Changes equals and hashCode, so an option held in a hash-based set, or used as a map key,
     * should not be toggled while it is stored there.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with CREATOR: parentType, type, the label's thirteen
     * strings, then selected as 1 or 0.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.parentType);
        out.writeString(this.type);
        this.value.writeToParcel(out, flags);
        out.writeInt(this.selected ? 1 : 0);
    }

    /**
     * Two options with the same keys and label but different selected flags are not equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterChild)) {
            return false;
        }
        FilterChild filterChild = (FilterChild) other;
        if (!Intrinsics.areEqual(this.parentType, filterChild.parentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, filterChild.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, filterChild.value)) {
            return false;
        }
        if (this.selected != filterChild.selected) {
            return false;
        }
        return true;
    }

    /**
     * Folds parentType, type and value with multiplier 31, then adds 1 when selected or 0 when not
     * as the last term.
     */
    public int hashCode() {
        int result = this.parentType.hashCode();
        result = ((((result * 31) + this.type.hashCode()) * 31) + this.value.hashCode()) * 31;
        boolean z = this.selected;
        if (z) {
            z = true;
        }
        return result + (z ? 1 : 0);
    }

    public String toString() {
        return "FilterChild(parentType=" + this.parentType + ", type=" + this.type + ", _value=" + this.value + ", selected=" + this.selected + ")";
    }
}
