/*
 * Holds one label in thirteen languages, each text mapped by Gson to a JSON key that is a language
 * code, with getters that FilterChild and FilterParent use to pick the text for the device
 * language. The Parcelable methods write the thirteen strings in one fixed order, and CREATOR
 * reads them back by position straight into the thirteen-argument constructor. The masked
 * constructor replaces chosen arguments with the empty string, and the no-argument and
 * English-only constructors use it to supply defaults. equals compares every text in a null-safe
 * way, while hashCode needs all of them to be non-null.
 */
package com.belvorix.hive.core.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FilterType implements Parcelable {
    @Expose
    @SerializedName("en")
    private String englishText;
    @Expose
    @SerializedName("es")
    private String spanishText;
    @Expose
    @SerializedName("pt")
    private String portugueseText;
    @Expose
    @SerializedName("ja")
    private String japaneseText;
    @Expose
    @SerializedName("ar")
    private String arabicText;
    /**
     * The "zh" key feeds getChinese, which localize uses for the "zh-CN" tag.
     */
    @Expose
    @SerializedName("zh")
    private String chineseText;
    @Expose
    @SerializedName("ko")
    private String koreanText;
    @Expose
    @SerializedName("fr")
    private String frenchText;
    @Expose
    @SerializedName("it")
    private String italianText;
    @Expose
    @SerializedName("th")
    private String thaiText;
    @Expose
    @SerializedName("hi")
    private String hindiText;
    @Expose
    @SerializedName("de")
    private String germanText;
    /**
     * The "zh-TW" key feeds getChineseTraditional, which localize uses for the "zh-TW" tag.
     */
    @Expose
    @SerializedName("zh-TW")
    private String chineseTraditionalText;

    public static final Creator<FilterType> CREATOR = new Creator<FilterType>() {
        public final FilterType createFromParcel(Parcel in) {
            // Reads the thirteen strings by position in writeToParcel's order; swapping two reads
            // on either side would, for example, show Portuguese where Spanish is expected.
            return new FilterType(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public final FilterType[] newArray(int size) {
            return new FilterType[size];
        }
    };

    public final String getArabic() {
        return this.arabicText;
    }

    public final String getGerman() {
        return this.germanText;
    }

    public final String getEnglish() {
        return this.englishText;
    }

    public final String getSpanish() {
        return this.spanishText;
    }

    public final String getFrench() {
        return this.frenchText;
    }

    public final String getHindi() {
        return this.hindiText;
    }

    public final String getItalian() {
        return this.italianText;
    }

    public final String getJapanese() {
        return this.japaneseText;
    }

    public final String getKorean() {
        return this.koreanText;
    }

    public final String getPortuguese() {
        return this.portugueseText;
    }

    public final String getThai() {
        return this.thaiText;
    }

    public final String getChinese() {
        return this.chineseText;
    }

    public final String getChineseTraditional() {
        return this.chineseTraditionalText;
    }
    public FilterType() {
        // Mask 8191 is thirteen set bits, so every text becomes "" and none is null. When Gson
        // builds an instance through this constructor, keys missing from the JSON stay "" rather
        // than null.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191, null);
    }

    /**
     * A label with only its English text; mask 8190 sets bits 1 to 12, so every other language
     * is "" and localize falls back to the English text.
     */
    public FilterType(String en) {
        this(en, null, null, null, null, null, null, null, null, null, null, null, null, 8190, null);
    }

    /**
     * Stores each argument as given, nulls included. The parameter order matches the parcel order,
     * so CREATOR can pass its reads straight in.
     */
    public FilterType(String en, String es, String pt, String ja, String ar, String zh, String ko,
                      String fr, String it, String th, String hi, String de, String zhTW) {
        this.englishText = en;
        this.spanishText = es;
        this.portugueseText = pt;
        this.japaneseText = ja;
        this.arabicText = ar;
        this.chineseText = zh;
        this.koreanText = ko;
        this.frenchText = fr;
        this.italianText = it;
        this.thaiText = th;
        this.hindiText = hi;
        this.germanText = de;
        this.chineseTraditionalText = zhTW;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is en, es, pt, ja, ar, zh, ko, fr, it, th, hi, de, zh-TW, the same as the
     * constructor's parameters. Parcel.writeString accepts null, so a null text reads back as
     * null.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.englishText);
        out.writeString(this.spanishText);
        out.writeString(this.portugueseText);
        out.writeString(this.japaneseText);
        out.writeString(this.arabicText);
        out.writeString(this.chineseText);
        out.writeString(this.koreanText);
        out.writeString(this.frenchText);
        out.writeString(this.italianText);
        out.writeString(this.thaiText);
        out.writeString(this.hindiText);
        out.writeString(this.germanText);
        out.writeString(this.chineseTraditionalText);
    }

    /**
     * Compares all thirteen texts with a null-safe check, stopping at the first difference.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterType)) {
            return false;
        }
        FilterType filterType = (FilterType) other;
        if (!Intrinsics.areEqual(this.englishText, filterType.englishText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spanishText, filterType.spanishText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.portugueseText, filterType.portugueseText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.japaneseText, filterType.japaneseText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arabicText, filterType.arabicText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chineseText, filterType.chineseText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.koreanText, filterType.koreanText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.frenchText, filterType.frenchText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.italianText, filterType.italianText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thaiText, filterType.thaiText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hindiText, filterType.hindiText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.germanText, filterType.germanText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chineseTraditionalText, filterType.chineseTraditionalText)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Chains the thirteen texts with multiplier 31 in field order. Each text must be non-null
        // here, so an instance built with a null argument throws NullPointerException when it is
        // hashed.
        int result = this.englishText.hashCode();
        result = (((((((((((((((((((((result * 31) + this.spanishText.hashCode()) * 31) + this.portugueseText.hashCode()) * 31) + this.japaneseText.hashCode()) * 31) + this.arabicText.hashCode()) * 31) + this.chineseText.hashCode()) * 31) + this.koreanText.hashCode()) * 31) + this.frenchText.hashCode()) * 31) + this.italianText.hashCode()) * 31) + this.thaiText.hashCode()) * 31) + this.hindiText.hashCode()) * 31) + this.germanText.hashCode();
        result = result * 31 + this.chineseTraditionalText.hashCode();
        return result;
    }

    public String toString() {
        return "FilterType(en=" + this.englishText + ", es=" + this.spanishText + ", pt=" + this.portugueseText + ", ja=" + this.japaneseText + ", ar=" + this.arabicText + ", zh=" + this.chineseText + ", ko=" + this.koreanText + ", fr=" + this.frenchText + ", it=" + this.italianText + ", th=" + this.thaiText + ", hi=" + this.hindiText + ", de=" + this.germanText + ", zhTW=" + this.chineseTraditionalText + ")";
    }

    public FilterType(String en, String es, String pt, String ja, String ar, String zh,
                      String ko, String fr, String it, String th, String hi, String de,
                      String zhTW, int mask, DefaultConstructorMarker marker) {
        // Bit k of mask blanks the k-th argument in parameter order: 1 for en, 2 for es, 4 for pt,
        // and so on up to 4096 for zhTW. Example: mask 6 is 2 + 4, so es and pt become "" while
        // the other eleven keep the values passed, nulls included.
        this((mask & 1) != 0 ? "" : en, (mask & 2) != 0 ? "" : es, (mask & 4) != 0 ? "" : pt,
                (mask & 8) != 0 ? "" : ja, (mask & 16) != 0 ? "" : ar,
                (mask & 32) != 0 ? "" : zh, (mask & 64) != 0 ? "" : ko,
                (mask & 128) != 0 ? "" : fr, (mask & 256) != 0 ? "" : it,
                (mask & 512) != 0 ? "" : th, (mask & 1024) != 0 ? "" : hi,
                (mask & 2048) != 0 ? "" : de, (mask & 4096) != 0 ? "" : zhTW);
    }
}
