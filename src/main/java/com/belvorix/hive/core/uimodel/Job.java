/*
 * Holds one labeling job for the UI, along with nested value types for the job's badges,
 * per-language label texts and data classes, and enums for job state, badge state and type, and
 * job format. Title, description and cheat sheet are not stored resolved. Each of their getters
 * calls a pick method that reads the current translation tag from HiveUtilsKt, looks it up in a
 * per-language map, and falls back to a default text. Label and DataClasses travel through Android
 * Parcels, and for each the write order in writeToParcel must match the read order of its Parcel
 * constructor. Job equality and hashing cover every field, including categoryAllowMultiple, the
 * only field with a setter.
 */
package com.belvorix.hive.core.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.belvorix.hive.util.HiveUtilsKt;

/**
 * Every field is set once by the constructor and then read through getters. Several fields are
 * exposed under more than one getter name. For example, qualifierAccuracy is returned by
 * getQualifierAccuracy, getPassThreshold, getPassRatio and getPassingRatio, and maxBoundingBoxes
 * by getMaxBoundingBoxes, getStatus and getQuestionCount. All names of one field always return the
 * same value.
 */
public final class Job {

    private final boolean hasTasks;

    /**
     * The raw title. getTitle returns it when titleLanguageData is null, when the translation tag
     * has no case in pickTitle, or when the matching map entry is missing or empty. hashCode calls
     * title.hashCode() with no null check, so a Job with a null title can be built but cannot be
     * hashed.
     */
    private final String title;

    private final int maxInstanceCount;
    private final Date reactivationDate;
    private int enqueue;
    private int dequeue;
    private final int maxObjectsPerJudgement;
    private boolean multiPass;
    private final double salary;
    private final double salaryPerQualifier;
    private final boolean isFeatured;
    private final boolean locked;
    /**
     * Nullable count. equals compares it with Intrinsics.areEqual, where two nulls are equal, and
     * hashCode counts null as 0.
     */
    private final Integer availableCount;
    private final boolean objectTracking;
    /**
     * Compared element by element in equals through List.equals, which relies on Badge.equals
     * comparing every badge field. A null list is allowed and hashes as 0.
     */
    private final List<Badge> requiredBadges;
    private final int maxBoundingBoxes;
    /**
     * The title is resolved anew on every call and never cached. Two calls can return different
     * text if the translation tag changes between them.
     */
    public final String getTitle() {
        return this.pickTitle();
    }
    /**
     * Nullable accuracy needed to pass. Four getters return this same Double, so null reaches
     * every one of them when the constructor was given null.
     */
    private final Double qualifierAccuracy;

    /**
     * getAllowedLanguages returns this exact list object as stored by the constructor. Any change
     * a caller makes to it also changes this Job's equals and hashCode results.
     */
    private final ArrayList<String> allowedLanguages;

    /**
     * Maps a language tag to cheat sheet text, with the "en" entry serving as the fallback. Unlike
     * title and description, there is no plain cheat sheet field, so a null map makes
     * getCheatSheet return an empty string.
     */
    private final HashMap<String, String> cheatSheetLanguageData;

    /**
     * Resolved on each call through pickCheatSheet. The result is never null, because
     * String.valueOf turns a missing entry into text.
     */
    public final String getCheatSheet() {
        return this.pickCheatSheet();
    }

    /**
     * Keyed by the tags pickDescription switches on, such as "en", "zh-CN" or "ja". When an entry
     * is missing or empty, the fallback is the description field, not the "en" entry.
     */
    private final HashMap<String, String> descriptionLanguageData;

    /**
     * Keyed by the same tags as descriptionLanguageData. pickTitle falls back to the title field,
     * so an "en" entry here is used only when the tag itself is "en".
     */
    private final HashMap<String, String> titleLanguageData;

    private final List<String> fileUploadAcceptedFileTypes;

    private final Boolean useNestedLabels;

    /**
     * Returned by getJobFormat, getFormat and getCategoryId. hashCode dereferences it without a
     * null check. String concatenation, as in toString, prints its lowercase form such as
     * "bounding_box".
     */
    private final JobFormat jobFormat;

    private final Boolean ssEnableTiling;

    private final int difficulty;

    private final String prompt;

    private final Boolean requireFullMediaPlaythrough;

    /**
     * hashCode calls jobType.hashCode() directly, so it must be non-null whenever a Job is hashed,
     * for example when used as a HashMap key.
     */
    private final String jobType;

    private final long jobId;

    private final int frontendPrefetch;
    private final int fileUploadSizeLimit;
    private final int fileUploadNumFilesAllowedMin;
    private final int fileUploadNumFilesAllowedMax;
    private final int fileUploadNumFilesAllowed;

    private final Boolean moderatorEnabled;

    /**
     * The only field a setter can change. Because equals and hashCode include it, calling
     * setCategoryAllowMultiple on a Job already stored in a HashSet or used as a HashMap key
     * leaves the entry under its old hash.
     */
    private boolean categoryAllowMultiple;

    /**
     * Hashed without a null check. Since DataClasses compares only labels, two jobs whose lists
     * hold the same labels in the same order are equal here even when ids or colors differ.
     */
    private final ArrayList<DataClasses> dataClasses;

    /**
     * Plain description. getDescription returns it when descriptionLanguageData is null, when the
     * tag has no case, or when the matching entry is missing or empty. A null value is allowed and
     * hashes as 0.
     */
    private final String description;

    /**
     * Compared by identity in equals. hashCode calls state.hashCode() directly, so it must be
     * non-null.
     */
    private final JobState state;

    /**
     * Resolved on each call through pickDescription. It can be null only when the description
     * field is null and no localized entry matched.
     */
    public final String getDescription() {
        return pickDescription();
    }

    /**
     * Stores each argument as given, with no checks and no copies. Maps and lists stay shared with
     * the caller, so later changes the caller makes to them show up in the getters, the pick
     * methods, equals and hashCode. hashCode needs title, jobFormat, state, dataClasses and
     * jobType to be non-null.
     */
    public Job(
        final long jobId,
        final String _title,
        final HashMap<String, String> titleLanguageData,
        final String description,
        final HashMap<String, String> descriptionLanguageData,
        final double salary,
        final JobFormat jobFormat,
        final JobState state,
        final Date reactivationDate,
        final Boolean moderatorEnabled,
        final int maxBoundingBoxes,
        final boolean categoryAllowMultiple,
        final boolean hasTasks,
        final Boolean ssEnableTiling,
        final Double qualifierAccuracy,
        final ArrayList<DataClasses> dataClasses,
        final Boolean useNestedLabels,
        final List<Badge> requiredBadges,
        final boolean locked,
        final Integer availableCount,
        final int enqueue,
        final int dequeue,
        final boolean multiPass,
        final double salaryPerQualifier,
        final boolean isFeatured,
        final String jobType,
        final boolean objectTracking,
        final int frontendPrefetch,
        final String prompt,
        final int maxInstanceCount,
        final int maxObjectsPerJudgement,
        final List<String> fileUploadAcceptedFileTypes,
        final int fileUploadSizeLimit,
        final int fileUploadNumFilesAllowedMin,
        final int fileUploadNumFilesAllowedMax,
        final int fileUploadNumFilesAllowed,
        final Boolean requireFullMediaPlaythrough,
        final ArrayList<String> allowedLanguages,
        final HashMap<String, String> cheatSheetLanguageData,
        final int difficulty
    ) {
        this.jobId = jobId;
        // The constructor parameter _title lands in the title field. toString prints it under the
        // name "_title".
        title = _title;
        this.titleLanguageData = titleLanguageData;
        this.description = description;
        this.descriptionLanguageData = descriptionLanguageData;
        this.salary = salary;
        this.jobFormat = jobFormat;
        this.state = state;
        this.reactivationDate = reactivationDate;
        this.moderatorEnabled = moderatorEnabled;
        this.maxBoundingBoxes = maxBoundingBoxes;
        this.categoryAllowMultiple = categoryAllowMultiple;
        this.hasTasks = hasTasks;
        this.ssEnableTiling = ssEnableTiling;
        this.qualifierAccuracy = qualifierAccuracy;
        this.dataClasses = dataClasses;
        this.useNestedLabels = useNestedLabels;
        this.requiredBadges = requiredBadges;
        this.locked = locked;
        this.availableCount = availableCount;
        this.enqueue = enqueue;
        this.dequeue = dequeue;
        this.multiPass = multiPass;
        this.salaryPerQualifier = salaryPerQualifier;
        this.isFeatured = isFeatured;
        this.jobType = jobType;
        this.objectTracking = objectTracking;
        this.frontendPrefetch = frontendPrefetch;
        this.prompt = prompt;
        this.maxInstanceCount = maxInstanceCount;
        this.maxObjectsPerJudgement = maxObjectsPerJudgement;
        this.fileUploadAcceptedFileTypes = fileUploadAcceptedFileTypes;
        this.fileUploadSizeLimit = fileUploadSizeLimit;
        this.fileUploadNumFilesAllowedMin = fileUploadNumFilesAllowedMin;
        this.fileUploadNumFilesAllowedMax = fileUploadNumFilesAllowedMax;
        this.fileUploadNumFilesAllowed = fileUploadNumFilesAllowed;
        this.requireFullMediaPlaythrough = requireFullMediaPlaythrough;
        this.allowedLanguages = allowedLanguages;
        this.cheatSheetLanguageData = cheatSheetLanguageData;
        this.difficulty = difficulty;
    }

    /**
     * Compared with == in equals. toString prints the plain constant name, such as "ACTIVE",
     * because this enum keeps the default toString.
     */
    public enum JobState {
        ACTIVE,
        APPLIED,
        DEACTIVATED,
        DISABLED,
        UNKNOWN,
    }

    /**
     * Returns "" for a null map. For a listed tag, it returns that tag's entry when the entry is
     * non-null and non-empty, and otherwise the "en" entry. For example, with tag "ko" and a map
     * whose "ko" entry is empty and whose "en" entry is "Draw tight boxes", the result is "Draw
     * tight boxes".
     */
    private String pickCheatSheet() {
        final HashMap<String, String> langCheatSheet = this.cheatSheetLanguageData;
        // Returning an empty string here, rather than a field value, means the UI always gets a
        // non-null cheat sheet even for jobs without one.
        if (langCheatSheet == null) return "";
        // The switch matches the bare language, keeping the full tag only for Chinese, so a device
        // set to "en-US" or "fr-FR" matches "en" or "fr".
        final String locale = HiveUtilsKt.translationLanguageTag();
        // A switch on a String throws NullPointerException when the value is null, so the
        // translation tag must be non-null whenever the map is non-null.
        switch(locale) {
            case "en":
                // The "en" case skips the emptiness check used by the other cases, so an empty
                // English entry comes back as "". A missing English entry becomes the four-letter
                // text "null" through String.valueOf(Object).
                return String.valueOf(langCheatSheet.get("en"));
            case "zh-CN":
                // Each Chinese variant is looked up only under its own full tag. There is no
                // fallback between "zh-CN" and "zh-TW": a missing "zh-TW" entry goes straight to
                // the "en" entry.
                return String.valueOf(langCheatSheet.get("zh-CN") != null && (((String)langCheatSheet.get("zh-CN")).length() > 0)?langCheatSheet.get("zh-CN"):langCheatSheet.get("en"));
            case "zh-TW":
                return String.valueOf(langCheatSheet.get("zh-TW") != null && (((String)langCheatSheet.get("zh-TW")).length() > 0)?langCheatSheet.get("zh-TW"):langCheatSheet.get("en"));
            case "ja":
                return String.valueOf(langCheatSheet.get("ja") != null && (((String)langCheatSheet.get("ja")).length() > 0)?langCheatSheet.get("ja"):langCheatSheet.get("en"));
            case "pt":
                return String.valueOf(langCheatSheet.get("pt") != null && (((String)langCheatSheet.get("pt")).length() > 0)?langCheatSheet.get("pt"):langCheatSheet.get("en"));
            case "hi":
                return String.valueOf(langCheatSheet.get("hi") != null && (((String)langCheatSheet.get("hi")).length() > 0)?langCheatSheet.get("hi"):langCheatSheet.get("en"));
            case "de":
                return String.valueOf(langCheatSheet.get("de") != null && (((String)langCheatSheet.get("de")).length() > 0)?langCheatSheet.get("de"):langCheatSheet.get("en"));
            case "th":
                return String.valueOf(langCheatSheet.get("th") != null && (((String)langCheatSheet.get("th")).length() > 0)?langCheatSheet.get("th"):langCheatSheet.get("en"));
            case "ko":
                return String.valueOf(langCheatSheet.get("ko") != null && (((String)langCheatSheet.get("ko")).length() > 0)?langCheatSheet.get("ko"):langCheatSheet.get("en"));
            case "ar":
                return String.valueOf(langCheatSheet.get("ar") != null && (((String)langCheatSheet.get("ar")).length() > 0)?langCheatSheet.get("ar"):langCheatSheet.get("en"));
            case "fr":
                return String.valueOf(langCheatSheet.get("fr") != null && (((String)langCheatSheet.get("fr")).length() > 0)?langCheatSheet.get("fr"):langCheatSheet.get("en"));
            case "es":
                return String.valueOf(langCheatSheet.get("es") != null && (((String)langCheatSheet.get("es")).length() > 0)?langCheatSheet.get("es"):langCheatSheet.get("en"));
            case "it":
                return String.valueOf(langCheatSheet.get("it") != null && (((String)langCheatSheet.get("it")).length() > 0)?langCheatSheet.get("it"):langCheatSheet.get("en"));
            // Any other locale gets the English cheat sheet.
            default:
                return String.valueOf(langCheatSheet.get("en"));
        }
    }

    /**
     * Picks a localized description when the map has a non-empty entry for the device language
     * (full tag for Chinese), and otherwise uses the plain description field.
     */
    private String pickDescription() {
        final HashMap<String, String> langDescription = this.descriptionLanguageData;
        // A null map skips the tag lookup entirely, so the translation tag is not read at all for
        // such jobs.
        if (langDescription == null) return this.description;
        // As in pickCheatSheet, "ja-JP" matches "ja" while Chinese matches only as "zh-CN" or
        // "zh-TW".
        final String locale = HiveUtilsKt.translationLanguageTag();
        // As in pickCheatSheet, a null tag throws here, but only when the map is non-null.
        switch(locale) {
            case "en":
                // Unlike pickCheatSheet, the "en" case also checks for an empty entry. An empty
                // English description therefore falls back to the description field.
                return langDescription.get("en") != null && (((String)langDescription.get("en")).length() > 0)? String.valueOf(langDescription.get("en")): this.description;
            case "zh-CN":
                return langDescription.get("zh-CN") != null && (((String)langDescription.get("zh-CN")).length() > 0)? String.valueOf(langDescription.get("zh-CN")): this.description;
            case "zh-TW":
                return langDescription.get("zh-TW") != null && (((String)langDescription.get("zh-TW")).length() > 0)? String.valueOf(langDescription.get("zh-TW")): this.description;
            case "ja":
                // For example, with tag "ja" and a map whose "ja" entry is null, the non-null
                // check fails and the description field is returned. The map's "en" entry is never
                // consulted for a non-English tag.
                return langDescription.get("ja") != null && (((String)langDescription.get("ja")).length() > 0)? String.valueOf(langDescription.get("ja")): this.description;
            case "pt":
                return langDescription.get("pt") != null && (((String)langDescription.get("pt")).length() > 0)? String.valueOf(langDescription.get("pt")): this.description;
            case "hi":
                return langDescription.get("hi") != null && (((String)langDescription.get("hi")).length() > 0)? String.valueOf(langDescription.get("hi")): this.description;
            case "de":
                return langDescription.get("de") != null && (((String)langDescription.get("de")).length() > 0)? String.valueOf(langDescription.get("de")): this.description;
            case "th":
                return langDescription.get("th") != null && (((String)langDescription.get("th")).length() > 0)? String.valueOf(langDescription.get("th")): this.description;
            case "ko":
                return langDescription.get("ko") != null && (((String)langDescription.get("ko")).length() > 0)? String.valueOf(langDescription.get("ko")): this.description;
            case "ar":
                return langDescription.get("ar") != null && (((String)langDescription.get("ar")).length() > 0)? String.valueOf(langDescription.get("ar")): this.description;
            case "fr":
                return langDescription.get("fr") != null && (((String)langDescription.get("fr")).length() > 0)? String.valueOf(langDescription.get("fr")): this.description;
            case "es":
                return langDescription.get("es") != null && (((String)langDescription.get("es")).length() > 0)? String.valueOf(langDescription.get("es")): this.description;
            case "it":
                return langDescription.get("it") != null && (((String)langDescription.get("it")).length() > 0)? String.valueOf(langDescription.get("it")): this.description;
            // Unlisted tags return the plain description. A localized entry stored under any other
            // key is therefore never shown.
            default:
                return this.description;
        }
    }

    /**
     * Resolves the title in the same way pickDescription resolves the description, but falls back
     * to the title field. For example, with tag "th", title "Cars" and a map holding only an "en"
     * entry of "Label cars", the "th" lookup misses and the result is "Cars", not the English
     * entry.
     */
    private String pickTitle() {
        final HashMap<String, String> langTitle = this.titleLanguageData;
        // A null map returns the raw title without reading the translation tag.
        if (langTitle == null) return this.title;
        final String locale = HiveUtilsKt.translationLanguageTag();
        switch(locale) {
            case "en":
                // String.valueOf here only converts an entry already known to be non-null, so it
                // never produces the text "null".
                return langTitle.get("en") != null && (((String)langTitle.get("en")).length() > 0)? String.valueOf(langTitle.get("en")): this.title;
            case "zh-CN":
                return langTitle.get("zh-CN") != null && (((String)langTitle.get("zh-CN")).length() > 0)?String.valueOf(langTitle.get("zh-CN")):this.title;
            case "zh-TW":
                return langTitle.get("zh-TW") != null && (((String)langTitle.get("zh-TW")).length() > 0)? String.valueOf(langTitle.get("zh-TW")): this.title;
            case "ja":
                return langTitle.get("ja") != null && (((String)langTitle.get("ja")).length() > 0)? String.valueOf(langTitle.get("ja")): this.title;
            case "pt":
                return langTitle.get("pt") != null && (((String)langTitle.get("pt")).length() > 0)? String.valueOf(langTitle.get("pt")): this.title;
            case "hi":
                return langTitle.get("hi") != null && (((String)langTitle.get("hi")).length() > 0)? String.valueOf(langTitle.get("hi")): this.title;
            case "de":
                return langTitle.get("de") != null && (((String)langTitle.get("de")).length() > 0)? String.valueOf(langTitle.get("de")): this.title;
            case "th":
                return langTitle.get("th") != null && (((String)langTitle.get("th")).length() > 0)? String.valueOf(langTitle.get("th")): this.title;
            case "ko":
                return langTitle.get("ko") != null && (((String)langTitle.get("ko")).length() > 0)? String.valueOf(langTitle.get("ko")): this.title;
            case "ar":
                return langTitle.get("ar") != null && (((String)langTitle.get("ar")).length() > 0)? String.valueOf(langTitle.get("ar")): this.title;
            case "fr":
                return langTitle.get("fr") != null && (((String)langTitle.get("fr")).length() > 0)? String.valueOf(langTitle.get("fr")): this.title;
            case "es":
                return langTitle.get("es") != null && (((String)langTitle.get("es")).length() > 0)? String.valueOf(langTitle.get("es")): this.title;
            case "it":
                return langTitle.get("it") != null && (((String)langTitle.get("it")).length() > 0)? String.valueOf(langTitle.get("it")): this.title;
            // Any tag outside the listed cases gets the raw title, even when the map has an "en"
            // entry.
            default:
                return this.title;
        }
    }

    /**
     * Value type for one badge a job requires, holding its qualifying job, prerequisites, type,
     * level, format and state. It has no setters, and equality covers every field.
     */
    public static final class Badge {

        private final long qualificationJobId;
        private final String name;
        private final Integer level;
        private final String description;
        private final Date reactivationDate;
        private final BadgeType type;
        private final long id;
        private final JobFormat jobFormat;

        /**
         * Nullable list of prerequisite ids. It is compared by contents in equals and hashes as 0
         * when null.
         */
        private final List<Long> prerequisite;
        private final BadgeState state;

        private final String key;

        private final String jobType;

        /**
         * Stores each argument as given without copying. The prerequisite list therefore stays
         * shared with the caller.
         */
        public Badge(
            final long id,
            final String name,
            final List<Long> prerequisite,
            final long qualificationJobId,
            final Date reactivationDate,
            final String jobType,
            final String key,
            final BadgeType type,
            final Integer level,
            final String description,
            final JobFormat jobFormat,
            final BadgeState state
        ) {
            this.id = id;
            this.name = name;
            this.prerequisite = prerequisite;
            this.qualificationJobId = qualificationJobId;
            this.reactivationDate = reactivationDate;
            this.jobType = jobType;
            this.key = key;
            this.type = type;
            this.level = level;
            this.description = description;
            this.jobFormat = jobFormat;
            this.state = state;
        }

        public final Integer getLevel() {
            return this.level;
        }

        public final String getDescription() {
            return this.description;
        }

        public final long getId() {
            return this.id;
        }

        public final JobFormat getJobFormat() {
            return this.jobFormat;
        }

        public final long getQualificationJobId() {
            return this.qualificationJobId;
        }

        public final BadgeState getState() {
            return this.state;
        }

        public final String getName() {
            return this.name;
        }

        public final List<Long> getPrerequisite() {
            return this.prerequisite;
        }

        public final BadgeType getType() {
            return this.type;
        }

        /**
         * Enum fields (type, jobFormat, state) are compared with ==. Every other field uses == for
         * longs or Intrinsics.areEqual, which treats two nulls as equal, so equality tolerates
         * null in any field.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Badge)) return false;

            Badge badge = (Badge) o;

            if (id != badge.id) return false;
            if (!Intrinsics.areEqual(name, badge.name)) return false;
            if (!Intrinsics.areEqual(prerequisite, badge.prerequisite)) return false;
            if (qualificationJobId != badge.qualificationJobId) return false;
            if (!Intrinsics.areEqual(reactivationDate, badge.reactivationDate)) return false;
            if (!Intrinsics.areEqual(jobType, badge.jobType)) return false;
            if (!Intrinsics.areEqual(key, badge.key)) return false;
            if (type != badge.type) return false;
            if (!Intrinsics.areEqual(level, badge.level)) return false;
            if (!Intrinsics.areEqual(description, badge.description)) return false;
            if (jobFormat != badge.jobFormat) return false;

            return state == badge.state;
        }

        @Override
        public int hashCode() {
            // Folds fields in the same order equals checks them, multiplying by 31 at each step.
            // name, jobType, type, jobFormat and state are dereferenced without null checks, so
            // hashing a badge with any of them null throws NullPointerException even though equals
            // accepts it.
            int result = Long.hashCode(id);
            result = 31 * result + name.hashCode();
            result = 31 * result + (prerequisite == null ? 0 : prerequisite.hashCode());
            result = 31 * result + Long.hashCode(qualificationJobId);
            result = 31 * result + (reactivationDate == null ? 0 : reactivationDate.hashCode());
            result = 31 * result + jobType.hashCode();
            result = 31 * result + (key == null ? 0 : key.hashCode());
            result = 31 * result + type.hashCode();
            result = 31 * result + (level == null ? 0 : level.hashCode());
            result = 31 * result + (description == null ? 0 : description.hashCode());
            result = 31 * result + jobFormat.hashCode();
            result = 31 * result + state.hashCode();

            return result;
        }

        @Override
        public String toString() {
            // Prints every field, including key, jobType and reactivationDate, which have no
            // getters here.
            return "Badge(id=" + id + ", name=" + name + ", prerequisite=" + prerequisite + ", qualificationJobId=" + qualificationJobId + ", reactivationDate=" + reactivationDate + ", jobType=" + jobType + ", key=" + key + ", type=" + type + ", level=" + level + ", description=" + description + ", jobFormat=" + jobFormat + ", state=" + state + ")";
        }
    }

    public enum BadgeState {
        LOCKED,
        UNLOCKED,
        AVAILABLE,
    }

    public enum BadgeType {
        TEST,
        TUTORIAL,
    }

    /**
     * One label text per supported language. There are eleven fields, and the only Chinese one is
     * simplified Chinese, which getLocalizedLabel uses for every device whose language is "zh".
     * Every field is a String, so both Parcel and Java serialization can carry it.
     */
    public static final class Label implements Parcelable, Serializable {
        private final String en;

        private final String es;

        private final String pt;

        private final String ko;

        private final String zhCn;

        private final String ar;

        private final String ja;

        private final String fr;

        private final String hi;

        private final String th;

        private final String it;

        /**
         * Any argument may be null. The Parcel constructor passes readString results straight
         * through, and a null written by writeString reads back as null.
         */
        public Label(
            final String en,
            final String es,
            final String pt,
            final String ko,
            final String zhCn,
            final String ar,
            final String ja,
            final String fr,
            final String hi,
            final String th,
            final String it
        ) {
            this.en = en;
            this.es = es;
            this.pt = pt;
            this.ko = ko;
            this.zhCn = zhCn;
            this.ar = ar;
            this.ja = ja;
            this.fr = fr;
            this.hi = hi;
            this.th = th;
            this.it = it;
        }

        public final String getArabic() {
            return this.ar;
        }

        public final String getEnglish() {
            return this.en;
        }

        public final String getSpanish() {
            return this.es;
        }

        public final String getFrench() {
            return this.fr;
        }

        public final String getHindi() {
            return this.hi;
        }

        public final String getItalian() {
            return this.it;
        }

        public final String getJapanese() {
            return this.ja;
        }

        public final String getKorean() {
            return this.ko;
        }

        public final String getPortuguese() {
            return this.pt;
        }

        public final String getThai() {
            return this.th;
        }

        public final String getChineseSimplified() {
            return this.zhCn;
        }

        /**
         * Writes the eleven strings in a fixed order that Label(Parcel) reads back in the same
         * order. Swapping two writes, say es and pt, would swap Spanish and Portuguese on the
         * receiving side. A null parcel throws through checkNotNullParameter.
         */
        public void writeToParcel(Parcel parcel, int flag) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeString(this.en);
            parcel.writeString(this.es);
            parcel.writeString(this.pt);
            parcel.writeString(this.ko);
            parcel.writeString(this.zhCn);
            parcel.writeString(this.ar);
            parcel.writeString(this.ja);
            parcel.writeString(this.fr);
            parcel.writeString(this.hi);
            parcel.writeString(this.th);
            parcel.writeString(this.it);
        }

        /**
         * Zero tells Android that no file descriptors are inside, which holds because only strings
         * are written.
         */
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Label)) return false;

            Label label = (Label) o;

            // Each language is compared with Intrinsics.areEqual, so a null text equals only
            // another null text.
            if (!Intrinsics.areEqual(en, label.en)) return false;
            if (!Intrinsics.areEqual(es, label.es)) return false;
            if (!Intrinsics.areEqual(pt, label.pt)) return false;
            if (!Intrinsics.areEqual(ko, label.ko)) return false;
            if (!Intrinsics.areEqual(zhCn, label.zhCn)) return false;
            if (!Intrinsics.areEqual(ar, label.ar)) return false;
            if (!Intrinsics.areEqual(ja, label.ja)) return false;
            if (!Intrinsics.areEqual(fr, label.fr)) return false;
            if (!Intrinsics.areEqual(hi, label.hi)) return false;
            if (!Intrinsics.areEqual(th, label.th)) return false;
            if (!Intrinsics.areEqual(it, label.it)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Starts from 0, and each null field adds 0. For example, a label with only en set
            // gives the English text's hash times 31 raised to the tenth power, wrapping on int
            // overflow.
            int result = 0;
            result = 31 * result + (en == null ? 0 : en.hashCode());
            result = 31 * result + (es == null ? 0 : es.hashCode());
            result = 31 * result + (pt == null ? 0 : pt.hashCode());
            result = 31 * result + (ko == null ? 0 : ko.hashCode());
            result = 31 * result + (zhCn == null ? 0 : zhCn.hashCode());
            result = 31 * result + (ar == null ? 0 : ar.hashCode());
            result = 31 * result + (ja == null ? 0 : ja.hashCode());
            result = 31 * result + (fr == null ? 0 : fr.hashCode());
            result = 31 * result + (hi == null ? 0 : hi.hashCode());
            result = 31 * result + (th == null ? 0 : th.hashCode());
            result = 31 * result + (it == null ? 0 : it.hashCode());

            return result;
        }

        public String toString() {
            return "Label(en=" + en + ", es=" + es + ", pt=" + pt + ", ko=" + ko + ", zhCn=" + zhCn + ", ar=" + ar + ", ja=" + ja + ", fr=" + fr + ", hi=" + hi + ", th=" + th + ", it=" + it + ")";
        }

        /**
         * Android's Parcel machinery uses this to rebuild labels. createFromParcel delegates to
         * Label(Parcel), and newArray returns an array of nulls of the requested size.
         */
        public static final class LabelCreator implements Parcelable.Creator<Label> {
            private LabelCreator() {}

            public Label createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new Label(parcel);
            }

            public Label[] newArray(int size) {
                return new Label[size];
            }

            /* Kotlin self-generated constructor */
            public LabelCreator(DefaultConstructorMarker marker) {
                // The marker argument is ignored. CREATOR passes null, and this simply runs the
                // private constructor.
                this();
            }
        }

        /**
         * Java evaluates constructor arguments left to right, so the first readString fills en,
         * the second es, and so on, matching the write order in writeToParcel.
         */
        public Label(Parcel parcel) {
            this(
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString()
            );
        }

        /**
         * Android finds a Parcelable's creator through a public static field named exactly
         * CREATOR. Renaming it would make unparceling a Label fail.
         */
        public static final LabelCreator CREATOR = new LabelCreator(null);
    }

    /**
     * One class a task can be labeled with. It holds raw and localized label texts, a color and an
     * order index. Equality and hashing look only at label, so sets and lists treat two data
     * classes with the same label as the same class.
     */
    public static final class DataClasses implements Parcelable, Serializable {
        private final int id;
        private final String slug;
        private final String label;
        private final String labelGroup;
        private final String description;
        private final String color;
        private final int orderIndex;

        /**
         * Nullable. When it is null, getLocalizedLabel and getDisplayName return the raw label
         * field.
         */
        private final Label labels;

        /**
         * Stores each argument as given. labels may be null, and readParcelable can hand this
         * constructor a null Label.
         */
        public DataClasses(
            final int id,
            final String slug,
            final String label,
            final String labelGroup,
            final String description,
            final String color,
            final int orderIndex,
            final Label labels
        ) {
            this.id = id;
            this.slug = slug;
            this.label = label;
            this.labelGroup = labelGroup;
            this.description = description;
            this.color = color;
            this.orderIndex = orderIndex;
            this.labels = labels;
        }

        public final String getColor() {
            return this.color;
        }

        public final String getLabel() {
            return this.label;
        }

        /** The data class's id, as the bounding-box task screen reads it. */
        public final int getId() {
            return this.id;
        }

        /** The label (getLabel), as the bounding-box task screen names it. */
        public final String getName() {
            return getLabel();
        }

        /**
         * The label shown on a drawn box: the localized label, under the name the box view reads.
         */
        public final String getDisplayName() {
            return getLocalizedLabel();
        }

        // Falls back to the English label when the device language has no non-empty translation
        public final String getLocalizedLabel()
        {
            // Uses the bare language of the JVM default locale, not Job's translation tag. A
            // device set to Traditional Chinese therefore yields "zh" here and gets the simplified
            // text.
            String language = Locale.getDefault().getLanguage();
            Label labels = this.labels;
            String translatedLabel;
            // Without a Label object, translatedLabel stays null and the return statement falls
            // back to the raw label.
            if (labels == null) {
                translatedLabel = null;
            } else {
                switch (language) {
                    case "ar":
                        translatedLabel = labels.getArabic() != null && labels.getArabic().length() > 0 ? labels.getArabic() : labels.getEnglish();
                        break;
                    case "en":
                        // English is taken as is, with no emptiness check, so an empty English
                        // text is returned as "".
                        translatedLabel = labels.getEnglish();
                        break;
                    case "es":
                        translatedLabel = labels.getSpanish() != null && labels.getSpanish().length() > 0 ? labels.getSpanish() : labels.getEnglish();
                        break;
                    case "fr":
                        translatedLabel = labels.getFrench() != null && labels.getFrench().length() > 0 ? labels.getFrench() : labels.getEnglish();
                        break;
                    case "hi":
                        translatedLabel = labels.getHindi() != null && labels.getHindi().length() > 0 ? labels.getHindi() : labels.getEnglish();
                        break;
                    case "it":
                        translatedLabel = labels.getItalian() != null && labels.getItalian().length() > 0 ? labels.getItalian() : labels.getEnglish();
                        break;
                    case "ja":
                        translatedLabel = labels.getJapanese() != null && labels.getJapanese().length() > 0 ? labels.getJapanese() : labels.getEnglish();
                        break;
                    case "ko":
                        translatedLabel = labels.getKorean() != null && labels.getKorean().length() > 0 ? labels.getKorean() : labels.getEnglish();
                        break;
                    case "pt":
                        translatedLabel = labels.getPortuguese() != null && labels.getPortuguese().length() > 0 ? labels.getPortuguese() : labels.getEnglish();
                        break;
                    case "th":
                        translatedLabel = labels.getThai() != null && labels.getThai().length() > 0 ? labels.getThai() : labels.getEnglish();
                        break;
                    // Every Chinese locale lands here, because getLanguage drops the region.
                    case "zh":
                        translatedLabel = labels.getChineseSimplified() != null && labels.getChineseSimplified().length() > 0 ? labels.getChineseSimplified() : labels.getEnglish();
                        break;
                    default:
                        translatedLabel = labels.getEnglish();
                        break;
                }
            }

            // A null result from any branch becomes the raw label. For example, on a French device
            // where fr is "" and en is null, the French check fails, getEnglish gives null, and
            // the raw label such as "car" is returned.
            return translatedLabel == null ? label : translatedLabel;
        }

        public final String getSlug() {
            return this.slug;
        }

        /**
         * Only label is compared, so id, slug, color, orderIndex and labels do not matter. For
         * example, a data class with id 1 and label "Car" equals one with id 7 and label "Car",
         * and a HashSet keeps only one of them.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof DataClasses && Intrinsics.areEqual(this.label, ((DataClasses) other).label);
        }

        @Override
        public int hashCode() {
            // Hashes only label, matching equals. A null label hashes as 0, and such data classes
            // all equal each other.
            final String label = this.label;
            return label != null ? label.hashCode() : 0;
        }

        /**
         * Writes id, slug, label, labelGroup, description, color, orderIndex and then labels.
         * DataClasses(Parcel) must read in exactly this order. writeParcelable also records the
         * Label class name, and it accepts a null labels field.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.writeInt(this.id);
            parcel.writeString(this.slug);
            parcel.writeString(this.label);
            parcel.writeString(this.labelGroup);
            parcel.writeString(this.description);
            parcel.writeString(this.color);
            parcel.writeInt(this.orderIndex);
            parcel.writeParcelable(this.labels, flags);
        }

        public int describeContents() {
            return 0;
        }

        public String toString() {
            return "DataClasses(id=" + id + ", slug=" + slug + ", label=" + label + ", labelGroup=" + labelGroup + ", description=" + description + ", color=" + color + ", orderIndex=" + orderIndex + ", labels=" + labels + ")";
        }

        public static final class DataClassesCreator implements Parcelable.Creator<DataClasses> {
            private DataClassesCreator() {}

            public DataClasses createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new DataClasses(parcel);
            }

            public DataClasses[] newArray(int size) {
                return new DataClasses[size];
            }

            /* Kotlin self-generated constructor */
            public DataClassesCreator(DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * Reads fields back in write order. The Label class loader is passed so readParcelable can
         * locate the Label class from the recorded class name, and a null written for labels reads
         * back as null.
         */
        public DataClasses(Parcel parcel) {
            this(
                parcel.readInt(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                (String) parcel.readString(),
                parcel.readInt(),
                (Label) parcel.readParcelable(Label.class.getClassLoader())
            );
        }

        /**
         * Must keep the name CREATOR for Android to find it when unparceling DataClasses.
         */
        public static final DataClassesCreator CREATOR = new DataClassesCreator(null);
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final long getJobId() {
        return this.jobId;
    }

    /**
     * May be null, exactly as passed to the constructor.
     */
    public final Integer getAvailableCount() {
        return this.availableCount;
    }

    public final double getSalary() {
        return this.salary;
    }

    public final JobFormat getJobFormat() {
        return this.jobFormat;
    }

    public final JobState getState() {
        return this.state;
    }

    public final Boolean getUseNestedLabels() {
        return this.useNestedLabels;
    }

    public final int getDifficulty() {
        return this.difficulty;
    }

    /**
     * Returns the stored list itself. Changing it changes this Job's equals and hashCode results.
     */
    public final ArrayList<DataClasses> getDataClasses() {
        return this.dataClasses;
    }

    public final Double getQualifierAccuracy() {
        return this.qualifierAccuracy;
    }

    /**
     * The qualifier accuracy under the upload presenter's name: the fraction of practice tasks
     * that must be passed.
     */
    public final Double getPassThreshold() {
        return getQualifierAccuracy();
    }

    public final String getPrompt() {
        return this.prompt;
    }

    public final ArrayList<String> getAllowedLanguages() {
        return this.allowedLanguages;
    }

    public final Boolean getRequireFullMediaPlaythrough() {
        return this.requireFullMediaPlaythrough;
    }

    public final int getFrontendPrefetch() {
        return this.frontendPrefetch;
    }

    /**
     * Returns the same value as getMaxTasks.
     */
    public final int getDequeue() {
        return this.dequeue;
    }

    /**
     * How many already shown tasks the task queue keeps behind the current one: the dequeue
     * value, under the name the transcription task manager reads it.
     */
    public final int getMaxTasks() {
        return this.dequeue;
    }

    /**
     * Whether several data classes may be chosen for one task, under the name the upload task
     * presenter reads it by.
     */
    public final boolean isMultiSelect() {
        return this.categoryAllowMultiple;
    }

    /**
     * The bounding-box cap under the name the bounding-box task presenter reads it by (its
     * screen's maximum number of boxes, 1 by default).
     */
    public final int getStatus() {
        return this.maxBoundingBoxes;
    }

    public final Date getReactivationDate() {
        return this.reactivationDate;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public final List<Badge> getRequiredBadges() {
        return this.requiredBadges;
    }

    public final int getMaxBoundingBoxes() {
        return this.maxBoundingBoxes;
    }

    public final List<String> getFileUploadAcceptedFileTypes() {
        return this.fileUploadAcceptedFileTypes;
    }

    public final int getFileUploadSizeLimit() {
        return this.fileUploadSizeLimit;
    }

    public final int getFileUploadNumFilesAllowedMin() {
        return this.fileUploadNumFilesAllowedMin;
    }

    public final int getFileUploadNumFilesAllowedMax() {
        return this.fileUploadNumFilesAllowedMax;
    }

    public final boolean getObjectTracking() {
        return this.objectTracking;
    }

    public final int getFileUploadNumFilesAllowed() {
        return this.fileUploadNumFilesAllowed;
    }

    public final int getMaxObjectsPerJudgement() {
        return this.maxObjectsPerJudgement;
    }

    public final boolean getMultiPass() {
        return this.multiPass;
    }

    public final boolean getCategoryAllowMultiple() {
        return this.categoryAllowMultiple;
    }

    // Names the test presenters read these fields by.

    /**
     * getCategoryAllowMultiple under the name the quiz presenter reads it by.
     */
    public final boolean isCategoryAllowMultiple() {
        return this.categoryAllowMultiple;
    }

    /**
     * The job id (getJobId).
     */
    public final long getId() {
        return this.jobId;
    }

    /**
     * The accuracy needed to pass the job's test (getQualifierAccuracy); null when not sent.
     */
    public final Double getPassRatio() {
        return this.qualifierAccuracy;
    }

    /**
     * Same value as getPassRatio, getPassThreshold and getQualifierAccuracy, and null whenever
     * those are null.
     */
    public final Double getPassingRatio() {
        return this.qualifierAccuracy;
    }

    /**
     * Whether media must be played through before answering (getRequireFullMediaPlaythrough).
     */
    public final Boolean getRequiresMediaPlayback() {
        return this.requireFullMediaPlaythrough;
    }

    /**
     * The job format, sent as the status format of test answers (getJobFormat).
     */
    public final JobFormat getFormat() {
        return this.jobFormat;
    }

    /**
     * Returns the job format enum, the same value as getJobFormat and getFormat, not a number.
     */
    public final JobFormat getCategoryId() {
        return this.jobFormat;
    }

    /**
     * Boxes per bounding-box test question (getMaxBoundingBoxes).
     */
    public final int getQuestionCount() {
        return this.maxBoundingBoxes;
    }
    /**
     * getCategoryAllowMultiple under the name the category badge screen reads it by.
     */
    public final boolean getAllowMultiple() {
        return getCategoryAllowMultiple();
    }

    /**
     * Changes a field that equals and hashCode read, so any hashed collection holding this Job
     * keeps its old hash.
     */
    public final void setCategoryAllowMultiple(final boolean allowMultiple) {
        this.categoryAllowMultiple = allowMultiple;
    }
    public final boolean isFeatured() {
        return this.isFeatured;
    }
    /**
     * Compares every field set by the constructor. Maps and lists are compared by contents through
     * their own equals. salary and salaryPerQualifier are boxed first, so Double.equals applies:
     * two NaN salaries are equal, while 0.0 and -0.0 are not, matching Double.hashCode.
     */
    public boolean equals(Object p1) {
        if(this == p1) {
            return true;
        } else if(!(p1 instanceof Job)) {
            return false;
        }
        final Job job = (Job)p1;
        return this.jobId == job.jobId && Intrinsics.areEqual(this.title, job.title) && Intrinsics.areEqual(this.titleLanguageData, job.titleLanguageData) && Intrinsics.areEqual(this.description, job.description) && Intrinsics.areEqual(this.descriptionLanguageData, job.descriptionLanguageData) && Intrinsics.areEqual(Double.valueOf(this.salary), Double.valueOf(job.salary)) && this.jobFormat == job.jobFormat && this.state == job.state && Intrinsics.areEqual(this.reactivationDate, job.reactivationDate) && Intrinsics.areEqual(this.moderatorEnabled, job.moderatorEnabled) && this.maxBoundingBoxes == job.maxBoundingBoxes && this.categoryAllowMultiple == job.categoryAllowMultiple && this.hasTasks == job.hasTasks && Intrinsics.areEqual(this.ssEnableTiling, job.ssEnableTiling) && Intrinsics.areEqual(this.qualifierAccuracy, job.qualifierAccuracy) && Intrinsics.areEqual(this.dataClasses, job.dataClasses) && Intrinsics.areEqual(this.useNestedLabels, job.useNestedLabels) && Intrinsics.areEqual(this.requiredBadges, job.requiredBadges) && this.locked == job.locked && Intrinsics.areEqual(this.availableCount, job.availableCount) && this.enqueue == job.enqueue && this.dequeue == job.dequeue && this.multiPass == job.multiPass && Intrinsics.areEqual(Double.valueOf(this.salaryPerQualifier), Double.valueOf(job.salaryPerQualifier)) && this.isFeatured == job.isFeatured && Intrinsics.areEqual(this.jobType, job.jobType) && this.objectTracking == job.objectTracking && this.frontendPrefetch == job.frontendPrefetch && Intrinsics.areEqual(this.prompt, job.prompt) && this.maxInstanceCount == job.maxInstanceCount && this.maxObjectsPerJudgement == job.maxObjectsPerJudgement && Intrinsics.areEqual(this.fileUploadAcceptedFileTypes, job.fileUploadAcceptedFileTypes) && this.fileUploadSizeLimit == job.fileUploadSizeLimit && this.fileUploadNumFilesAllowedMin == job.fileUploadNumFilesAllowedMin && this.fileUploadNumFilesAllowedMax == job.fileUploadNumFilesAllowedMax && this.fileUploadNumFilesAllowed == job.fileUploadNumFilesAllowed && Intrinsics.areEqual(this.requireFullMediaPlaythrough, job.requireFullMediaPlaythrough) && Intrinsics.areEqual(this.allowedLanguages, job.allowedLanguages) && Intrinsics.areEqual(this.cheatSheetLanguageData, job.cheatSheetLanguageData) && this.difficulty == job.difficulty;
    }

    public String toString() {
        // Names title, description and cheatSheetLanguageData with leading underscores, and prints
        // the map, not a resolved cheat sheet. jobFormat prints in lowercase, such as
        // "jobFormat=bounding_box", while state prints its constant name, such as "state=ACTIVE".
        return "Job(jobId=" + jobId + ", _title=" + title + ", titleLanguageData=" + titleLanguageData + ", _description=" + (description) + ", descriptionLanguageData=" + descriptionLanguageData + ", salary=" + salary + ", jobFormat=" + jobFormat + ", state=" + state + ", reactivationDate=" + reactivationDate + ", moderatorEnabled=" + moderatorEnabled + ", maxBoundingBoxes=" + maxBoundingBoxes + ", categoryAllowMultiple=" + categoryAllowMultiple + ", hasTasks=" + hasTasks + ", ssEnableTiling=" + ssEnableTiling + ", qualifierAccuracy=" + qualifierAccuracy + ", dataClasses=" + dataClasses + ", useNestedLabels=" + useNestedLabels + ", requiredBadges=" + requiredBadges + ", locked=" + locked + ", availableCount=" + availableCount + ", enqueue=" + enqueue + ", dequeue=" + dequeue + ", multiPass=" + multiPass + ", salaryPerQualifier=" + salaryPerQualifier + ", isFeatured=" + isFeatured + ", jobType=" + jobType + ", objectTracking=" + objectTracking + ", frontendPrefetch=" + frontendPrefetch + ", prompt=" + prompt + ", maxInstanceCount=" + maxInstanceCount + ", maxObjectsPerJudgement=" + maxObjectsPerJudgement + ", fileUploadAcceptedFileTypes=" + fileUploadAcceptedFileTypes + ", fileUploadSizeLimit=" + fileUploadSizeLimit + ", fileUploadNumFilesAllowedMin=" + fileUploadNumFilesAllowedMin + ", fileUploadNumFilesAllowedMax=" + fileUploadNumFilesAllowedMax + ", fileUploadNumFilesAllowed=" + fileUploadNumFilesAllowed + ", requireFullMediaPlaythrough=" + requireFullMediaPlaythrough + ", allowedLanguages=" + allowedLanguages + ", _cheatSheet=" + cheatSheetLanguageData + ", difficulty=" + difficulty + ")";
    }

    public int hashCode() {
        // Folds fields in the order equals checks them. For example, with jobId 5 and title "A"
        // (hash 65), the first step gives 5 times 31 plus 65, which is 220, and a null
        // titleLanguageData then makes it 220 times 31, which is 6820.
        int result = 0;
        result = 31 * result + (Long.hashCode(jobId) * 31 + title.hashCode());
        result = 31 * result + (this.titleLanguageData == null ? 0 : titleLanguageData.hashCode());
        result = 31 * result + (this.description == null ? 0 : description.hashCode());
        result = 31 * result + (this.descriptionLanguageData == null ? 0 : descriptionLanguageData.hashCode());
        result = 31 * result + Double.hashCode(salary);
        result = 31 * result + jobFormat.hashCode();
        result = 31 * result + state.hashCode();
        result = 31 * result + (this.reactivationDate == null ? 0 : reactivationDate.hashCode());
        result = 31 * result + (this.moderatorEnabled == null ? 0 : moderatorEnabled.hashCode());
        result = 31 * result + Integer.hashCode(maxBoundingBoxes);
        // Booleans count as 1 for true and 0 for false, so flipping categoryAllowMultiple changes
        // the hash.
        final int allowMultipleFlag = this.categoryAllowMultiple ? 1 : 0;
        result = 31 * result + allowMultipleFlag;
        final int hasTasksFlag = this.hasTasks ? 1 : 0;
        result = 31 * result + hasTasksFlag;
        result = 31 * result + (this.ssEnableTiling == null ? 0 : this.ssEnableTiling.hashCode());
        result = 31 * result + (this.qualifierAccuracy == null ? 0 : qualifierAccuracy.hashCode());
        // Uses each DataClasses hash, which depends only on its label, consistent with the list
        // comparison in equals.
        result = 31 * result + dataClasses.hashCode();
        result = 31 * result + (this.useNestedLabels == null ? 0 : this.useNestedLabels.hashCode());
        result = 31 * result + (this.requiredBadges == null ? 0 : requiredBadges.hashCode());
        final int lockedFlag = this.locked ? 1 : 0;
        result = 31 * result + lockedFlag;
        result = 31 * result + (this.availableCount == null ? 0 : availableCount.hashCode());
        result = 31 * result + Integer.hashCode(enqueue);
        result = 31 * result + Integer.hashCode(dequeue);
        final int multiPassFlag = multiPass ? 1 : 0;
        result = 31 * result + multiPassFlag;
        result = 31 * result + Double.hashCode(salaryPerQualifier);
        final int featuredFlag = isFeatured ? 1 : 0;
        result = 31 * result + featuredFlag;
        result = 31 * result + jobType.hashCode();
        final int objectTrackingFlag = this.objectTracking ? 1 : 0;
        result = 31 * result + objectTrackingFlag;
        result = 31 * result + Integer.hashCode(frontendPrefetch);
        result = 31 * result + (this.prompt == null ? 0 : prompt.hashCode());
        result = 31 * result + Integer.hashCode(maxInstanceCount);
        result = 31 * result + Integer.hashCode(maxObjectsPerJudgement);
        result = 31 * result + (this.fileUploadAcceptedFileTypes == null ? 0 : fileUploadAcceptedFileTypes.hashCode());
        result = 31 * result + Integer.hashCode(fileUploadSizeLimit);
        result = 31 * result + Integer.hashCode(fileUploadNumFilesAllowedMin);
        result = 31 * result + Integer.hashCode(fileUploadNumFilesAllowedMax);
        result = 31 * result + Integer.hashCode(fileUploadNumFilesAllowed);
        result = 31 * result + (this.requireFullMediaPlaythrough == null ? 0 : requireFullMediaPlaythrough.hashCode());
        result = 31 * result + (this.allowedLanguages == null ? 0: allowedLanguages.hashCode());
        result = 31 * result + (this.cheatSheetLanguageData == null ? 0: cheatSheetLanguageData.hashCode());
        result = 31 * result + Integer.hashCode(difficulty);


        return result;
    }

    /**
     * Each constant has two string forms: getDisplayName for people, and toString for the
     * lowercase form used in string output.
     */
    public enum JobFormat {
        CATEGORY,
        BOUNDING_BOX,
        CUBOID,
        TIMESTAMP,
        PIPELINE,
        SEMANTIC_SEGMENTATION_POLY,
        AUDIO_TRANSCRIPTION,
        CONTOUR,
        TRANSCRIPTION,
        BOUNDING_BOX_POLY,
        LINE,
        POINT,
        SEMANTIC_SEGMENTATION,
        ROTATED_BOUNDING_BOX,
        IMAGE_UPLOAD,
        MULTI_OBJECT_CATEGORIZATION,
        PRINCIPAL_AXES,
        GROUPED_CATEGORY,
        UNKNOWN;

        /**
         * The text is spelled out per constant rather than derived from the name. IMAGE_UPLOAD,
         * for example, shows "Data Gathering".
         */
        public final String getDisplayName() {
            switch (this) {
                case CATEGORY:
                    return "Categorization";
                case BOUNDING_BOX:
                    return "Bounding Box";
                case CUBOID:
                    return "Cuboid";
                case TIMESTAMP:
                    return "Timestamp";
                case PIPELINE:
                    return "Pipeline";
                case SEMANTIC_SEGMENTATION_POLY:
                    return "Semantic Segmentation Poly";
                case AUDIO_TRANSCRIPTION:
                    return "Audio Transcription";
                case CONTOUR:
                    return "Contour";
                case TRANSCRIPTION:
                    return "Transcription";
                case BOUNDING_BOX_POLY:
                    return "Bounding Box Poly";
                case LINE:
                    return "Line";
                case POINT:
                    return "Point";
                case SEMANTIC_SEGMENTATION:
                    return "Semantic Segmentation";
                case ROTATED_BOUNDING_BOX:
                    return "Rotated Bounding Box";
                case IMAGE_UPLOAD:
                    return "Data Gathering";
                case MULTI_OBJECT_CATEGORIZATION:
                    return "Multi Object Categorization";
                case PRINCIPAL_AXES:
                    return "Principal Axes";
                case GROUPED_CATEGORY:
                    return "Grouped Category";
                case UNKNOWN:
                    return "Unknown";
                // Reached only if a constant is added to the enum without a matching case above,
                // in which case NoWhenBranchMatchedException is thrown.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        @Override
        public String toString() {
            switch (this) {
                case CATEGORY:
                    return "category";
                case BOUNDING_BOX:
                    return "bounding_box";
                case CUBOID:
                    return "cuboid";
                case TIMESTAMP:
                    return "timestamp";
                case PIPELINE:
                    return "pipeline";
                case SEMANTIC_SEGMENTATION_POLY:
                    return "semantic_segmentation_poly";
                case AUDIO_TRANSCRIPTION:
                    return "audio_transcription";
                case CONTOUR:
                    return "contour";
                case TRANSCRIPTION:
                    return "transcription";
                case BOUNDING_BOX_POLY:
                    return "bounding_box_poly";
                case LINE:
                    return "line";
                case POINT:
                    return "point";
                case SEMANTIC_SEGMENTATION:
                    return "semantic_segmentation";
                case ROTATED_BOUNDING_BOX:
                    return "rotated_bounding_box";
                case IMAGE_UPLOAD:
                    return "image_upload";
                case MULTI_OBJECT_CATEGORIZATION:
                    return "multi_object_categorization";
                case PRINCIPAL_AXES:
                    return "principal_axes";
                case GROUPED_CATEGORY:
                    return "grouped_category";
                case UNKNOWN:
                    return "unknown";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

}
