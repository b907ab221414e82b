/*
 * Holds one filter group: a type key, a FilterType label, a multiSelect flag, a stored
 * selectedCount and a nullable list of FilterChild options. Gson fills the exposed fields from
 * JSON. The parcel carries the label and every child inline after the group's own fields, with a
 * presence flag so that a null list survives the round trip. getLocalizedValue picks the label
 * text for the current language tag the same way FilterChild does. selectedCount and filters can
 * be changed through their setters, and nothing here recounts selectedCount from the children's
 * selected flags.
 */
package com.belvorix.hive.core.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.belvorix.hive.util.HiveUtilsKt;

public final class FilterParent implements Parcelable {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("value")
    private FilterType value;
    @Expose
    @SerializedName("multiSelect")
    private boolean multiSelect;
    @Expose
    @SerializedName("selectedCount")
    private int selectedCount;
    @Expose
    @SerializedName("filters")
    private List<FilterChild> filters;

    public static final Creator<FilterParent> CREATOR = new Creator<FilterParent>() {
        public final FilterParent createFromParcel(Parcel in) {
            // Reads in writeToParcel's order: type, the thirteen label strings, multiSelect,
            // selectedCount, then the list's presence flag.
            String type = in.readString();
            FilterType value = com.belvorix.hive.core.uimodel.FilterType.CREATOR.createFromParcel(in);
            int multiSelectFlag = in.readInt();
            // Any nonzero int is read as true; only 0 gives false.
            boolean multiSelect = true;
            if (multiSelectFlag == 0) {
                multiSelect = false;
            }
            int selectedCount = in.readInt();
            int hasFilters = in.readInt();
            ArrayList<FilterChild> filters = null;
            // A zero flag leaves filters null, while flag 1 with size 0 yields an empty list, so
            // null and empty stay distinct after a round trip.
            if (hasFilters != 0) {
                int size = in.readInt();
                filters = new ArrayList<>(size);
                // Reads exactly size children in list order, each one consuming the fields that
                // FilterChild.writeToParcel wrote.
                for (int index = 0; index != size; index++) {
                    filters.add(com.belvorix.hive.core.uimodel.FilterChild.CREATOR.createFromParcel(in));
                }
            }
            return new FilterParent(type, value, multiSelect, selectedCount, filters);
        }

        public final FilterParent[] newArray(int size) {
            return new FilterParent[size];
        }
    };

    /**
     * filters may be null, but type and value must be non-null for hashCode, and value must also
     * be non-null for writeToParcel and getLocalizedValue.
     */
    public FilterParent(String type, FilterType value, boolean multiSelect, int selectedCount, List<FilterChild> filters) {
        this.type = type;
        this.value = value;
        this.multiSelect = multiSelect;
        this.selectedCount = selectedCount;
        this.filters = filters;
    }

    // Picks the text for the device language tag, falling back to English when it is missing or empty.
    private final String localize() {
        // Same lookup as FilterChild: the bare language is matched, the full tag only for the two
        // Chinese ones, and a null translation throws.
        FilterType filterType = this.value;
        String languageTag = HiveUtilsKt.translationLanguageTag();
        // The null check keeps a null tag out of the switch, where a null String would throw
        // NullPointerException.
        if (languageTag != null) {
            switch (languageTag) {
                case "ar":
                    return filterType.getArabic().length() > 0 ? filterType.getArabic() : filterType.getEnglish();
                case "de":
                    return filterType.getGerman().length() > 0 ? filterType.getGerman() : filterType.getEnglish();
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
        // Null tags and tags that no case lists, such as "ru", end here with English.
        return filterType.getEnglish();
    }

    /**
     * Returns the stored list itself, so changes made through it, such as a child's setSelected,
     * alter this group's equals and hashCode.
     */
    public final List<FilterChild> getFilters() {
        return this.filters;
    }

    public final boolean isMultiSelect() {
        return this.multiSelect;
    }

    /**
     * The same flag under its field name, for callers that read it as multiSelect.
     */
    public final boolean getMultiSelect() {
        return this.multiSelect;
    }

    public final int getSelectedCount() {
        return this.selectedCount;
    }

    public final String getLocalizedValue() {
        return localize();
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Replaces the list reference; null is allowed and is written to a parcel as the absent flag.
     */
    public final void setFilters(List<FilterChild> list) {
        this.filters = list;
    }

    /**
     * Stored as given, without checking it against the children.
     */
    public final void setSelectedCount(int i) {
        this.selectedCount = i;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Example layout for two children: type, the thirteen label strings, multiSelect,
     * selectedCount, 1, 2, then each child's fields in turn; a null list writes just 0 after
     * selectedCount.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.type);
        this.value.writeToParcel(out, flags);
        out.writeInt(this.multiSelect ? 1 : 0);
        out.writeInt(this.selectedCount);
        List<FilterChild> filters = this.filters;
        if (filters == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(filters.size());
            for (FilterChild filterChild : filters) {
                filterChild.writeToParcel(out, flags);
            }
        }
    }

    /**
     * filters is compared with List.equals, element by element and in order, so both the
     * children's selected flags and their order count.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterParent)) {
            return false;
        }
        FilterParent filterParent = (FilterParent) other;
        if (!Intrinsics.areEqual(this.type, filterParent.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, filterParent.value)) {
            return false;
        }
        if (this.multiSelect != filterParent.multiSelect) {
            return false;
        }
        if (this.selectedCount != filterParent.selectedCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filters, filterParent.filters)) {
            return false;
        }
        return true;
    }

    /**
     * Folds type, value, multiSelect as 1 or 0, selectedCount and filters with multiplier 31. A
     * null list contributes 0, but type and value must not be null.
     */
    public int hashCode() {
        int result = this.type.hashCode();
        result = ((result * 31) + this.value.hashCode()) * 31;
        boolean z = this.multiSelect;
        if (z) {
            z = true;
        }
        result = ((((result + (z ? 1 : 0)) * 31) + this.selectedCount) * 31) + (this.filters == null ? 0 : this.filters.hashCode());
        return result;
    }

    public String toString() {
        return "FilterParent(type=" + this.type + ", _value=" + this.value + ", multiSelect=" + this.multiSelect + ", selectedCount=" + this.selectedCount + ", filters=" + this.filters + ")";
    }
}
