/*
 * Holds one practice labelling task: its id, media reference, text, drawn boxes and focus paths,
 * answer options of type T, a media-ready flag, and label text in plain, HTML and list form. Three
 * resolvers handle the label list, the plain label text and the HTML label text. Each reads the
 * language tag from HiveUtilsKt on every call, walks the per-language translation map, and returns
 * the first non-empty candidate or else the value given to the constructor. The getters with
 * screen-facing names forward to these resolvers or to plain field getters, so each read of a
 * localized value runs the lookup again. Every field but the media flag is final. equals, hashCode
 * and toString cover all twelve fields, the flag included.
 */
package com.belvorix.hive.core.uimodel;

import com.belvorix.hive.entity.Box;
import com.belvorix.hive.entity.Focus;
import com.belvorix.hive.util.HiveUtilsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Serialization works at runtime only if every object reachable from the fields is itself
 * serializable, including Box, Focus, LabelData, TaskDescriptionTranslation and the T options;
 * otherwise writing an instance throws NotSerializableException.
 */
public final class PracticeTask<T> implements Serializable {
    /**
     * Returned by both getTaskId and its alias getId.
     */
    private final String taskId;
    /**
     * Plain label text. It is the last fallback of getLocalizedLabelData, and getLabelData returns
     * it raw.
     */
    private final String _labelData;
    /**
     * HTML counterpart of _labelData and the last fallback of getLocalizedLabelDataHtml.
     */
    private final String _labelDataHtml;
    /**
     * Exposed as is through getMediaUrl; nothing in this class loads it, and isMediaCompleted is
     * set by callers independently of it.
     */
    private final String mediaUrl;
    private final String mediaType;
    /**
     * Text exposed through getTextData and the getTextContent alias, with no translation lookup.
     */
    private final String textData;
    /**
     * Box and focus lists are kept as the caller's references. Later changes to those lists, by
     * the caller or by whoever got them from a getter, show through this task and change its
     * hashCode and equality.
     */
    private final ArrayList<Box> staticObjects;
    private final ArrayList<Focus> focus;
    /**
     * Read only through pickLabelDataList, so no getter returns it unconditionally. It is the list
     * handed back when the translation map is null or yields nothing non-empty.
     */
    private final ArrayList<LabelData> _labelDataList;
    /**
     * Answer options of caller-chosen type T; getOptions is an alias for getStatusToEdit.
     */
    private final ArrayList<T> statusToEdit;
    /**
     * Keyed by language tag; the resolvers look up the device tag and "en". A null map skips
     * localization entirely. An empty map walks every step and still ends at the task's own
     * values.
     */
    private final HashMap<String, TaskDescriptionTranslation> taskDescriptionTranslations;
    /**
     * The only mutable field. It takes part in equals and hashCode, so toggling it changes both.
     */
    private boolean isMediaCompleted;

    // Tries the device language first, then English, for task descriptions and then label data,
    // and finally falls back to the task's own label data list.
    private ArrayList<LabelData> pickLabelDataList() {
        // A null map returns the constructor list at once, without reading the language tag.
        if (taskDescriptionTranslations == null) {
            return _labelDataList;
        }

        // Only the bare language is used, so "fr-FR" or "pt-BR" reach the "fr" or "pt" case; Chinese
        // keeps its full tag and matches only as "zh-CN" or "zh-TW". Anything else lands in the
        // default branch, which looks at English only. The tag is read on every call, so a locale
        // change at runtime takes effect on the next call.
        String languageTag = HiveUtilsKt.translationLanguageTag();

        // These locals only receive values inside the guard expressions, and some are reused
        // across cases for lists of either kind. What a branch returns is re-read from the map,
        // not taken from these locals.
        Collection<LabelData> taskDescriptionList;
        Collection<LabelData> taskDescriptionList2;
        Collection<LabelData> taskDescriptionList3;
        Collection<LabelData> taskDescriptionList4;
        Collection<LabelData> labelDataList;
        Collection<LabelData> labelDataList4;
        Collection<LabelData> labelDataList5;
        boolean hasCurrentTaskDescriptions, hasEnglishTaskDescriptions, hasCurrentLabelData, hasEnglishLabelData;

        // A null tag would make this String switch throw NullPointerException. Matching is exact
        // and case-sensitive, so a tag such as "EN" or "zh-cn" goes to default.
        switch (languageTag) {
            // For these ten languages the order is: device-language description list, English
            // description list, device-language label list, English label list, then the task's
            // own list. An English description list therefore beats a device-language label list.
            // Example: tag "ko" with map {"ko": label list [A], "en": description list [B]}
            // returns [B].
            case "pt":
            case "ko":
            case "ar":
            case "hi":
            case "ja":
            case "th":
            case "es":
            case "fr":
            case "de":
            case "it":
                TaskDescriptionTranslation currentLanguageTranslation1 = taskDescriptionTranslations.get(languageTag);
                // A missing entry, a null list and an empty list all count as absent, so an empty
                // device-language list never hides the English one.
                if (currentLanguageTranslation1 != null && (taskDescriptionList3 = currentLanguageTranslation1.getTaskDescriptionList()) != null && !taskDescriptionList3.isEmpty()) {
                    hasCurrentTaskDescriptions = true;
                } else {
                    hasCurrentTaskDescriptions = false;
                }
                if (hasCurrentTaskDescriptions) {
                    TaskDescriptionTranslation currentLanguageTranslation2 = taskDescriptionTranslations.get(languageTag);
                    if (currentLanguageTranslation2 != null) {
                        return currentLanguageTranslation2.getTaskDescriptionList();
                    }
                    return null;
                }
                // Reached only when the device-language description list is missing or empty.
                TaskDescriptionTranslation fallbackEnglishTranslation1 = taskDescriptionTranslations.get("en");
                if (fallbackEnglishTranslation1 != null && (taskDescriptionList2 = fallbackEnglishTranslation1.getTaskDescriptionList()) != null && !taskDescriptionList2.isEmpty()) {
                    hasEnglishTaskDescriptions = true;
                } else {
                    hasEnglishTaskDescriptions = false;
                }
                if (hasEnglishTaskDescriptions) {
                    TaskDescriptionTranslation fallbackEnglishTranslation2 = taskDescriptionTranslations.get("en");
                    if (fallbackEnglishTranslation2 != null) {
                        return fallbackEnglishTranslation2.getTaskDescriptionList();
                    }
                    return null;
                }
                // Only after both description lists fail does the device language's label list get
                // a chance.
                TaskDescriptionTranslation fallbackCurrentLanguageTranslation1 = taskDescriptionTranslations.get(languageTag);
                if (fallbackCurrentLanguageTranslation1 != null && (labelDataList5 = fallbackCurrentLanguageTranslation1.getLabelDataList()) != null && !labelDataList5.isEmpty()) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation fallbackCurrentLanguageTranslation2 = taskDescriptionTranslations.get(languageTag);
                    if (fallbackCurrentLanguageTranslation2 != null) {
                        return fallbackCurrentLanguageTranslation2.getLabelDataList();
                    }
                    return null;
                }
                TaskDescriptionTranslation finalEnglishFallback1 = taskDescriptionTranslations.get("en");
                if (finalEnglishFallback1 != null && (labelDataList4 = finalEnglishFallback1.getLabelDataList()) != null && !labelDataList4.isEmpty()) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation finalEnglishFallback2 = taskDescriptionTranslations.get("en");
                    if (finalEnglishFallback2 != null) {
                        return finalEnglishFallback2.getLabelDataList();
                    }
                    return null;
                }
                // Every translation candidate was missing or empty. The constructor list is
                // returned even if it is itself null or empty.
                return _labelDataList;
            // For English the device-language and English steps coincide, so only two candidates
            // come before the own list: the English description list, then the English label list.
            case "en":
                TaskDescriptionTranslation englishTranslation1 = taskDescriptionTranslations.get("en");
                if (englishTranslation1 != null && (taskDescriptionList = englishTranslation1.getTaskDescriptionList()) != null && !taskDescriptionList.isEmpty()) {
                    hasEnglishTaskDescriptions = true;
                } else {
                    hasEnglishTaskDescriptions = false;
                }
                if (hasEnglishTaskDescriptions) {
                    TaskDescriptionTranslation englishTranslation2 = taskDescriptionTranslations.get("en");
                    if (englishTranslation2 != null) {
                        return englishTranslation2.getTaskDescriptionList();
                    }
                    return null;
                }
                TaskDescriptionTranslation englishTranslation3 = taskDescriptionTranslations.get("en");
                if (englishTranslation3 != null && (labelDataList = englishTranslation3.getLabelDataList()) != null && !labelDataList.isEmpty()) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation englishTranslation4 = taskDescriptionTranslations.get("en");
                    if (englishTranslation4 != null) {
                        return englishTranslation4.getLabelDataList();
                    }
                    return null;
                }
                return _labelDataList;
            // Both Chinese cases use the full tag as the map key, so an entry keyed "zh" is never
            // consulted. The order is the same four steps as in the ten-language case.
            case "zh-CN":
                TaskDescriptionTranslation zhCnTranslation1 = taskDescriptionTranslations.get("zh-CN");
                if (zhCnTranslation1 != null && (taskDescriptionList4 = zhCnTranslation1.getTaskDescriptionList()) != null && !taskDescriptionList4.isEmpty()) {
                    hasCurrentTaskDescriptions = true;
                } else {
                    hasCurrentTaskDescriptions = false;
                }
                if (hasCurrentTaskDescriptions) {
                    TaskDescriptionTranslation zhCnTranslation2 = taskDescriptionTranslations.get("zh-CN");
                    if (zhCnTranslation2 != null) {
                        return zhCnTranslation2.getTaskDescriptionList();
                    }
                    return null;
                }
                TaskDescriptionTranslation zhCnFallbackTranslation1 = taskDescriptionTranslations.get("en");
                if (zhCnFallbackTranslation1 != null && (taskDescriptionList = zhCnFallbackTranslation1.getTaskDescriptionList()) != null && !taskDescriptionList.isEmpty()) {
                    hasEnglishTaskDescriptions = true;
                } else {
                    hasEnglishTaskDescriptions = false;
                }
                if (hasEnglishTaskDescriptions) {
                    TaskDescriptionTranslation zhCnFallbackTranslation2 = taskDescriptionTranslations.get("en");
                    if (zhCnFallbackTranslation2 != null) {
                        return zhCnFallbackTranslation2.getTaskDescriptionList();
                    }
                    return null;
                }
                TaskDescriptionTranslation zhCnLabelTranslation1 = taskDescriptionTranslations.get("zh-CN");
                // Here taskDescriptionList2 holds a label list; the test is the same non-null,
                // non-empty check.
                if (zhCnLabelTranslation1 != null && (taskDescriptionList2 = zhCnLabelTranslation1.getLabelDataList()) != null && !taskDescriptionList2.isEmpty()) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation zhCnLabelTranslation2 = taskDescriptionTranslations.get("zh-CN");
                    if (zhCnLabelTranslation2 != null) {
                        return zhCnLabelTranslation2.getLabelDataList();
                    }
                    return null;
                }
                TaskDescriptionTranslation zhCnFinalFallback1 = taskDescriptionTranslations.get("en");
                if (zhCnFinalFallback1 != null && (labelDataList5 = zhCnFinalFallback1.getLabelDataList()) != null && !labelDataList5.isEmpty()) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation zhCnFinalFallback2 = taskDescriptionTranslations.get("en");
                    if (zhCnFinalFallback2 != null) {
                        return zhCnFinalFallback2.getLabelDataList();
                    }
                    return null;
                }
                return _labelDataList;
            // Same chain as zh-CN with the "zh-TW" key. The English steps are shared, so a map
            // holding only "en" gives the same result for both tags.
            case "zh-TW":
                TaskDescriptionTranslation zhTwTranslation1 = taskDescriptionTranslations.get("zh-TW");
                if (zhTwTranslation1 != null && (taskDescriptionList4 = zhTwTranslation1.getTaskDescriptionList()) != null && !taskDescriptionList4.isEmpty()) {
                    hasCurrentTaskDescriptions = true;
                } else {
                    hasCurrentTaskDescriptions = false;
                }
                if (hasCurrentTaskDescriptions) {
                    TaskDescriptionTranslation zhTwTranslation2 = taskDescriptionTranslations.get("zh-TW");
                    if (zhTwTranslation2 != null) {
                        return zhTwTranslation2.getTaskDescriptionList();
                    }
                    return null;
                }
                TaskDescriptionTranslation zhTwFallbackTranslation1 = taskDescriptionTranslations.get("en");
                if (zhTwFallbackTranslation1 != null && (taskDescriptionList = zhTwFallbackTranslation1.getTaskDescriptionList()) != null && !taskDescriptionList.isEmpty()) {
                    hasEnglishTaskDescriptions = true;
                } else {
                    hasEnglishTaskDescriptions = false;
                }
                if (hasEnglishTaskDescriptions) {
                    TaskDescriptionTranslation zhTwFallbackTranslation2 = taskDescriptionTranslations.get("en");
                    if (zhTwFallbackTranslation2 != null) {
                        return zhTwFallbackTranslation2.getTaskDescriptionList();
                    }
                    return null;
                }
                TaskDescriptionTranslation zhTwLabelTranslation1 = taskDescriptionTranslations.get("zh-TW");
                if (zhTwLabelTranslation1 != null && (taskDescriptionList2 = zhTwLabelTranslation1.getLabelDataList()) != null && !taskDescriptionList2.isEmpty()) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation zhTwLabelTranslation2 = taskDescriptionTranslations.get("zh-TW");
                    if (zhTwLabelTranslation2 != null) {
                        return zhTwLabelTranslation2.getLabelDataList();
                    }
                    return null;
                }
                TaskDescriptionTranslation zhTwFinalFallback1 = taskDescriptionTranslations.get("en");
                if (zhTwFinalFallback1 != null && (labelDataList5 = zhTwFinalFallback1.getLabelDataList()) != null && !labelDataList5.isEmpty()) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation zhTwFinalFallback2 = taskDescriptionTranslations.get("en");
                    if (zhTwFinalFallback2 != null) {
                        return zhTwFinalFallback2.getLabelDataList();
                    }
                    return null;
                }
                return _labelDataList;
            // Languages without a case of their own never consult a device-language entry even if
            // the map holds one. Only "en" entries are tried, and then the task's own list.
            default:
                TaskDescriptionTranslation defaultEnTranslation1 = taskDescriptionTranslations.get("en");
                // The test is written negated here but means the same: a missing entry, a null
                // list or an empty list makes the flag false.
                if (defaultEnTranslation1 == null || (taskDescriptionList4 = defaultEnTranslation1.getTaskDescriptionList()) == null || taskDescriptionList4.isEmpty()) {
                    hasEnglishTaskDescriptions = false;
                } else {
                    hasEnglishTaskDescriptions = true;
                }
                if (hasEnglishTaskDescriptions) {
                    TaskDescriptionTranslation defaultEnTranslation2 = taskDescriptionTranslations.get("en");
                    if (defaultEnTranslation2 != null) {
                        return defaultEnTranslation2.getTaskDescriptionList();
                    }
                    return null;
                } else {
                    // Reached when the English description list is missing or empty.
                    TaskDescriptionTranslation defaultEnLabelTranslation1 = taskDescriptionTranslations.get("en");
                    if (defaultEnLabelTranslation1 == null || (taskDescriptionList4 = defaultEnLabelTranslation1.getLabelDataList()) == null || taskDescriptionList4.isEmpty()) {
                        hasEnglishLabelData = false;
                    } else {
                        hasEnglishLabelData = true;
                    }
                    if (hasEnglishLabelData) {
                        TaskDescriptionTranslation defaultEnLabelTranslation2 = taskDescriptionTranslations.get("en");
                        if (defaultEnLabelTranslation2 != null) {
                            return defaultEnLabelTranslation2.getLabelDataList();
                        }
                        return null;
                    }
                }
                // Reached from default when neither English list is non-empty.
                return _labelDataList;
        }
    }

    /**
     * Returns the stored list itself, so a caller's changes go into this task; getFocusPaths
     * returns the same instance.
     */
    public final ArrayList<Focus> getFocus() {
        return this.focus;
    }

    // Tries the device language first, then English, for the task description and then the label data,
    // and finally falls back to the task's own label data.
    public final String getLocalizedLabelData() {
        // As in the list resolver, a null map skips the tag lookup and returns _labelData through
        // getLabelData.
        if (taskDescriptionTranslations == null) {
            return getLabelData();
        }

        // This uses the same language matching as pickLabelDataList, but it works on single
        // strings rather than lists. The result for a locale can therefore come from a different
        // translation than the list does.
        String languageTag = HiveUtilsKt.translationLanguageTag();

        TaskDescriptionTranslation currentLanguageTranslation;
        TaskDescriptionTranslation fallbackEnglishTranslation;
        boolean hasCurrentTaskDescription, hasEnglishTaskDescription, hasCurrentLabelData, hasEnglishLabelData;

        // Case labels and grouping match pickLabelDataList, so the same tags reach the same
        // branches, but each candidate here is a single string.
        switch (languageTag) {
            // Four string candidates, in order: device-language task description, English task
            // description, device-language label data, English label data. Example: tag "de" with
            // map {"de": labelData "Katze", "en": taskDescription "Cat"}. The "de" description is
            // null and the "en" description is non-empty, so "Cat" is returned and "Katze" is
            // never reached.
            case "pt":
            case "ko":
            case "ar":
            case "hi":
            case "ja":
            case "th":
            case "es":
            case "fr":
            case "de":
            case "it":
                currentLanguageTranslation = taskDescriptionTranslations.get(languageTag);
                // length() > 0 rejects only zero-length strings, so a description made of spaces
                // counts as present and is returned.
                if (currentLanguageTranslation != null && currentLanguageTranslation.getTaskDescription() != null && currentLanguageTranslation.getTaskDescription().length() > 0) {
                    hasCurrentTaskDescription = true;
                } else {
                    hasCurrentTaskDescription = false;
                }
                if (hasCurrentTaskDescription) {
                    TaskDescriptionTranslation specificLanguageTranslation = taskDescriptionTranslations.get(languageTag);
                    return specificLanguageTranslation != null ? specificLanguageTranslation.getTaskDescription() : null;
                }

                fallbackEnglishTranslation = taskDescriptionTranslations.get("en");
                if (fallbackEnglishTranslation != null && fallbackEnglishTranslation.getTaskDescription() != null && fallbackEnglishTranslation.getTaskDescription().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation fallbackEnglishTranslation2 = taskDescriptionTranslations.get("en");
                    return fallbackEnglishTranslation2 != null ? fallbackEnglishTranslation2.getTaskDescription() : null;
                }

                // Device-language label data is consulted only once both descriptions have failed.
                TaskDescriptionTranslation fallbackSpecificTranslation = taskDescriptionTranslations.get(languageTag);
                if (fallbackSpecificTranslation != null && fallbackSpecificTranslation.getLabelData() != null && fallbackSpecificTranslation.getLabelData().length() > 0) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation specificLanguageLabelData = taskDescriptionTranslations.get(languageTag);
                    return specificLanguageLabelData != null ? specificLanguageLabelData.getLabelData() : null;
                }

                TaskDescriptionTranslation englishDescriptionTranslation = taskDescriptionTranslations.get("en");
                if (englishDescriptionTranslation != null && englishDescriptionTranslation.getLabelData() != null && englishDescriptionTranslation.getLabelData().length() > 0) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                // The check is inverted here to return the task's own text early. The other cases
                // test the positive flag and fall back at the end instead, with the same result.
                if (!hasEnglishLabelData) {
                    return getLabelData();
                }

                TaskDescriptionTranslation fallbackEnglishLabel = taskDescriptionTranslations.get("en");
                return fallbackEnglishLabel != null ? fallbackEnglishLabel.getLabelData() : null;

            // English needs just two lookups before the own text, since the device language and
            // the fallback language are the same.
            case "en":
                TaskDescriptionTranslation englishTranslation = taskDescriptionTranslations.get("en");
                if (englishTranslation != null && englishTranslation.getTaskDescription() != null && englishTranslation.getTaskDescription().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation englishTranslation2 = taskDescriptionTranslations.get("en");
                    return englishTranslation2 != null ? englishTranslation2.getTaskDescription() : null;
                }

                TaskDescriptionTranslation englishTranslation3 = taskDescriptionTranslations.get("en");
                if (englishTranslation3 != null && englishTranslation3.getLabelData() != null && englishTranslation3.getLabelData().length() > 0) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation englishTranslation4 = taskDescriptionTranslations.get("en");
                    return englishTranslation4 != null ? englishTranslation4.getLabelData() : null;
                }

                return getLabelData();

            // The key must be exactly "zh-CN". The English description sits between its own
            // description and its own label data, as in the other named languages.
            case "zh-CN":
                TaskDescriptionTranslation zhCnTranslation1 = taskDescriptionTranslations.get("zh-CN");
                if (zhCnTranslation1 != null && zhCnTranslation1.getTaskDescription() != null && zhCnTranslation1.getTaskDescription().length() > 0) {
                    hasCurrentTaskDescription = true;
                } else {
                    hasCurrentTaskDescription = false;
                }
                if (hasCurrentTaskDescription) {
                    TaskDescriptionTranslation zhCnTranslation2 = taskDescriptionTranslations.get("zh-CN");
                    return zhCnTranslation2 != null ? zhCnTranslation2.getTaskDescription() : null;
                }

                TaskDescriptionTranslation zhCnFallbackTranslation = taskDescriptionTranslations.get("en");
                if (zhCnFallbackTranslation != null && zhCnFallbackTranslation.getTaskDescription() != null && zhCnFallbackTranslation.getTaskDescription().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation zhCnFallbackTranslation2 = taskDescriptionTranslations.get("en");
                    return zhCnFallbackTranslation2 != null ? zhCnFallbackTranslation2.getTaskDescription() : null;
                }

                TaskDescriptionTranslation zhCnLabelTranslation1 = taskDescriptionTranslations.get("zh-CN");
                if (zhCnLabelTranslation1 != null && zhCnLabelTranslation1.getLabelData() != null && zhCnLabelTranslation1.getLabelData().length() > 0) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation zhCnLabelTranslation2 = taskDescriptionTranslations.get("zh-CN");
                    return zhCnLabelTranslation2 != null ? zhCnLabelTranslation2.getLabelData() : null;
                }

                TaskDescriptionTranslation zhCnFinalFallback1 = taskDescriptionTranslations.get("en");
                if (zhCnFinalFallback1 != null && zhCnFinalFallback1.getLabelData() != null && zhCnFinalFallback1.getLabelData().length() > 0) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation zhCnFinalFallback2 = taskDescriptionTranslations.get("en");
                    return zhCnFinalFallback2 != null ? zhCnFinalFallback2.getLabelData() : null;
                }

                return getLabelData();

            // Mirror of the zh-CN chain on the "zh-TW" key.
            case "zh-TW":
                TaskDescriptionTranslation zhTwTranslation1 = taskDescriptionTranslations.get("zh-TW");
                if (zhTwTranslation1 != null && zhTwTranslation1.getTaskDescription() != null && zhTwTranslation1.getTaskDescription().length() > 0) {
                    hasCurrentTaskDescription = true;
                } else {
                    hasCurrentTaskDescription = false;
                }
                if (hasCurrentTaskDescription) {
                    TaskDescriptionTranslation zhTwTranslation2 = taskDescriptionTranslations.get("zh-TW");
                    return zhTwTranslation2 != null ? zhTwTranslation2.getTaskDescription() : null;
                }

                TaskDescriptionTranslation zhTwFallbackTranslation = taskDescriptionTranslations.get("en");
                if (zhTwFallbackTranslation != null && zhTwFallbackTranslation.getTaskDescription() != null && zhTwFallbackTranslation.getTaskDescription().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation zhTwFallbackTranslation2 = taskDescriptionTranslations.get("en");
                    return zhTwFallbackTranslation2 != null ? zhTwFallbackTranslation2.getTaskDescription() : null;
                }

                TaskDescriptionTranslation zhTwLabelTranslation1 = taskDescriptionTranslations.get("zh-TW");
                if (zhTwLabelTranslation1 != null && zhTwLabelTranslation1.getLabelData() != null && zhTwLabelTranslation1.getLabelData().length() > 0) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation zhTwLabelTranslation2 = taskDescriptionTranslations.get("zh-TW");
                    return zhTwLabelTranslation2 != null ? zhTwLabelTranslation2.getLabelData() : null;
                }

                TaskDescriptionTranslation zhTwFinalFallback1 = taskDescriptionTranslations.get("en");
                if (zhTwFinalFallback1 != null && zhTwFinalFallback1.getLabelData() != null && zhTwFinalFallback1.getLabelData().length() > 0) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation zhTwFinalFallback2 = taskDescriptionTranslations.get("en");
                    return zhTwFinalFallback2 != null ? zhTwFinalFallback2.getLabelData() : null;
                }

                return getLabelData();

            // Only English is tried. If both English strings are missing or empty, control leaves
            // the else block and the switch and reaches the final return below.
            default:
                TaskDescriptionTranslation defaultEnTranslation = taskDescriptionTranslations.get("en");
                if (defaultEnTranslation != null && defaultEnTranslation.getTaskDescription() != null && defaultEnTranslation.getTaskDescription().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation defaultEnTranslation2 = taskDescriptionTranslations.get("en");
                    return defaultEnTranslation2 != null ? defaultEnTranslation2.getTaskDescription() : null;
                } else {
                    TaskDescriptionTranslation defaultEnLabelTranslation1 = taskDescriptionTranslations.get("en");
                    if (defaultEnLabelTranslation1 != null && defaultEnLabelTranslation1.getLabelData() != null && defaultEnLabelTranslation1.getLabelData().length() > 0) {
                        hasEnglishLabelData = true;
                    } else {
                        hasEnglishLabelData = false;
                    }
                    if (hasEnglishLabelData) {
                        TaskDescriptionTranslation defaultEnLabelTranslation2 = taskDescriptionTranslations.get("en");
                        return defaultEnLabelTranslation2 != null ? defaultEnLabelTranslation2.getLabelData() : null;
                    }
                }
        }
        // Reached only from the default branch; every other case returns inside the switch.
        return getLabelData();
    }

    // Same fallback order as getLocalizedLabelData, using the HTML variants.
    public final String getLocalizedLabelDataHtml() {
        // A null map returns _labelDataHtml through getLabelDataHtml.
        if (taskDescriptionTranslations == null) {
            return getLabelDataHtml();
        }

        String languageTag = HiveUtilsKt.translationLanguageTag();

        TaskDescriptionTranslation currentLanguageTranslation;
        TaskDescriptionTranslation fallbackEnglishTranslation;
        boolean hasCurrentTaskDescription, hasEnglishTaskDescription, hasCurrentLabelData, hasEnglishLabelData;

        // Only the HTML getters of each translation are tested, so availability is judged apart
        // from the plain strings. Example: tag "ja" with map {"ja": plain taskDescription set but
        // taskDescriptionHtml null, "en": taskDescriptionHtml "<b>Cat</b>"}. getLocalizedLabelData
        // gives the Japanese text, while this method returns the English HTML.
        switch (languageTag) {
            case "pt":
            case "ko":
            case "ar":
            case "hi":
            case "ja":
            case "th":
            case "es":
            case "fr":
            case "de":
            case "it":
                // Same four-step order as the plain-text method: device HTML description, English
                // HTML description, device HTML label, English HTML label.
                currentLanguageTranslation = taskDescriptionTranslations.get(languageTag);
                if (currentLanguageTranslation != null && currentLanguageTranslation.getTaskDescriptionHtml() != null && currentLanguageTranslation.getTaskDescriptionHtml().length() > 0) {
                    hasCurrentTaskDescription = true;
                } else {
                    hasCurrentTaskDescription = false;
                }
                if (hasCurrentTaskDescription) {
                    TaskDescriptionTranslation specificLanguageTranslation = taskDescriptionTranslations.get(languageTag);
                    return specificLanguageTranslation != null ? specificLanguageTranslation.getTaskDescriptionHtml() : null;
                }

                fallbackEnglishTranslation = taskDescriptionTranslations.get("en");
                if (fallbackEnglishTranslation != null && fallbackEnglishTranslation.getTaskDescriptionHtml() != null && fallbackEnglishTranslation.getTaskDescriptionHtml().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation fallbackEnglishTranslation2 = taskDescriptionTranslations.get("en");
                    return fallbackEnglishTranslation2 != null ? fallbackEnglishTranslation2.getTaskDescriptionHtml() : null;
                }

                TaskDescriptionTranslation fallbackSpecificTranslation = taskDescriptionTranslations.get(languageTag);
                if (fallbackSpecificTranslation != null && fallbackSpecificTranslation.getLabelDataHtml() != null && fallbackSpecificTranslation.getLabelDataHtml().length() > 0) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation specificLanguageLabelData = taskDescriptionTranslations.get(languageTag);
                    return specificLanguageLabelData != null ? specificLanguageLabelData.getLabelDataHtml() : null;
                }

                TaskDescriptionTranslation englishDescriptionTranslation = taskDescriptionTranslations.get("en");
                if (englishDescriptionTranslation != null && englishDescriptionTranslation.getLabelDataHtml() != null && englishDescriptionTranslation.getLabelDataHtml().length() > 0) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                // Early return of the task's own HTML when the English HTML label data is absent.
                if (!hasEnglishLabelData) {
                    return getLabelDataHtml();
                }

                TaskDescriptionTranslation fallbackEnglishLabel = taskDescriptionTranslations.get("en");
                return fallbackEnglishLabel != null ? fallbackEnglishLabel.getLabelDataHtml() : null;

            // Two candidates before the own HTML: English HTML description, then English HTML
            // label data.
            case "en":
                TaskDescriptionTranslation englishTranslation = taskDescriptionTranslations.get("en");
                if (englishTranslation != null && englishTranslation.getTaskDescriptionHtml() != null && englishTranslation.getTaskDescriptionHtml().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation englishTranslation2 = taskDescriptionTranslations.get("en");
                    return englishTranslation2 != null ? englishTranslation2.getTaskDescriptionHtml() : null;
                }

                TaskDescriptionTranslation englishTranslation3 = taskDescriptionTranslations.get("en");
                if (englishTranslation3 != null && englishTranslation3.getLabelDataHtml() != null && englishTranslation3.getLabelDataHtml().length() > 0) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation englishTranslation4 = taskDescriptionTranslations.get("en");
                    return englishTranslation4 != null ? englishTranslation4.getLabelDataHtml() : null;
                }

                return getLabelDataHtml();

            // Exact "zh-CN" key, with the same four steps as the other named languages.
            case "zh-CN":
                TaskDescriptionTranslation zhCnTranslation1 = taskDescriptionTranslations.get("zh-CN");
                if (zhCnTranslation1 != null && zhCnTranslation1.getTaskDescriptionHtml() != null && zhCnTranslation1.getTaskDescriptionHtml().length() > 0) {
                    hasCurrentTaskDescription = true;
                } else {
                    hasCurrentTaskDescription = false;
                }
                if (hasCurrentTaskDescription) {
                    TaskDescriptionTranslation zhCnTranslation2 = taskDescriptionTranslations.get("zh-CN");
                    return zhCnTranslation2 != null ? zhCnTranslation2.getTaskDescriptionHtml() : null;
                }

                TaskDescriptionTranslation zhCnFallbackTranslation = taskDescriptionTranslations.get("en");
                if (zhCnFallbackTranslation != null && zhCnFallbackTranslation.getTaskDescriptionHtml() != null && zhCnFallbackTranslation.getTaskDescriptionHtml().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation zhCnFallbackTranslation2 = taskDescriptionTranslations.get("en");
                    return zhCnFallbackTranslation2 != null ? zhCnFallbackTranslation2.getTaskDescriptionHtml() : null;
                }

                TaskDescriptionTranslation zhCnLabelTranslation1 = taskDescriptionTranslations.get("zh-CN");
                if (zhCnLabelTranslation1 != null && zhCnLabelTranslation1.getLabelDataHtml() != null && zhCnLabelTranslation1.getLabelDataHtml().length() > 0) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation zhCnLabelTranslation2 = taskDescriptionTranslations.get("zh-CN");
                    return zhCnLabelTranslation2 != null ? zhCnLabelTranslation2.getLabelDataHtml() : null;
                }

                TaskDescriptionTranslation zhCnFinalFallback1 = taskDescriptionTranslations.get("en");
                if (zhCnFinalFallback1 != null && zhCnFinalFallback1.getLabelDataHtml() != null && zhCnFinalFallback1.getLabelDataHtml().length() > 0) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation zhCnFinalFallback2 = taskDescriptionTranslations.get("en");
                    return zhCnFinalFallback2 != null ? zhCnFinalFallback2.getLabelDataHtml() : null;
                }

                return getLabelDataHtml();

            // Mirror of the zh-CN chain on the "zh-TW" key.
            case "zh-TW":
                TaskDescriptionTranslation zhTwTranslation1 = taskDescriptionTranslations.get("zh-TW");
                if (zhTwTranslation1 != null && zhTwTranslation1.getTaskDescriptionHtml() != null && zhTwTranslation1.getTaskDescriptionHtml().length() > 0) {
                    hasCurrentTaskDescription = true;
                } else {
                    hasCurrentTaskDescription = false;
                }
                if (hasCurrentTaskDescription) {
                    TaskDescriptionTranslation zhTwTranslation2 = taskDescriptionTranslations.get("zh-TW");
                    return zhTwTranslation2 != null ? zhTwTranslation2.getTaskDescriptionHtml() : null;
                }

                TaskDescriptionTranslation zhTwFallbackTranslation = taskDescriptionTranslations.get("en");
                if (zhTwFallbackTranslation != null && zhTwFallbackTranslation.getTaskDescriptionHtml() != null && zhTwFallbackTranslation.getTaskDescriptionHtml().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation zhTwFallbackTranslation2 = taskDescriptionTranslations.get("en");
                    return zhTwFallbackTranslation2 != null ? zhTwFallbackTranslation2.getTaskDescriptionHtml() : null;
                }

                TaskDescriptionTranslation zhTwLabelTranslation1 = taskDescriptionTranslations.get("zh-TW");
                if (zhTwLabelTranslation1 != null && zhTwLabelTranslation1.getLabelDataHtml() != null && zhTwLabelTranslation1.getLabelDataHtml().length() > 0) {
                    hasCurrentLabelData = true;
                } else {
                    hasCurrentLabelData = false;
                }
                if (hasCurrentLabelData) {
                    TaskDescriptionTranslation zhTwLabelTranslation2 = taskDescriptionTranslations.get("zh-TW");
                    return zhTwLabelTranslation2 != null ? zhTwLabelTranslation2.getLabelDataHtml() : null;
                }

                TaskDescriptionTranslation zhTwFinalFallback1 = taskDescriptionTranslations.get("en");
                if (zhTwFinalFallback1 != null && zhTwFinalFallback1.getLabelDataHtml() != null && zhTwFinalFallback1.getLabelDataHtml().length() > 0) {
                    hasEnglishLabelData = true;
                } else {
                    hasEnglishLabelData = false;
                }
                if (hasEnglishLabelData) {
                    TaskDescriptionTranslation zhTwFinalFallback2 = taskDescriptionTranslations.get("en");
                    return zhTwFinalFallback2 != null ? zhTwFinalFallback2.getLabelDataHtml() : null;
                }

                return getLabelDataHtml();

            // Only English HTML strings are tried; a failed search leaves the switch and reaches
            // the return below.
            default:
                TaskDescriptionTranslation defaultEnTranslation = taskDescriptionTranslations.get("en");
                if (defaultEnTranslation != null && defaultEnTranslation.getTaskDescriptionHtml() != null && defaultEnTranslation.getTaskDescriptionHtml().length() > 0) {
                    hasEnglishTaskDescription = true;
                } else {
                    hasEnglishTaskDescription = false;
                }
                if (hasEnglishTaskDescription) {
                    TaskDescriptionTranslation defaultEnTranslation2 = taskDescriptionTranslations.get("en");
                    return defaultEnTranslation2 != null ? defaultEnTranslation2.getTaskDescriptionHtml() : null;
                } else {
                    TaskDescriptionTranslation defaultEnLabelTranslation1 = taskDescriptionTranslations.get("en");
                    if (defaultEnLabelTranslation1 != null && defaultEnLabelTranslation1.getLabelDataHtml() != null && defaultEnLabelTranslation1.getLabelDataHtml().length() > 0) {
                        hasEnglishLabelData = true;
                    } else {
                        hasEnglishLabelData = false;
                    }
                    if (hasEnglishLabelData) {
                        TaskDescriptionTranslation defaultEnLabelTranslation2 = taskDescriptionTranslations.get("en");
                        return defaultEnLabelTranslation2 != null ? defaultEnLabelTranslation2.getLabelDataHtml() : null;
                    }
                }
        }
        // Reached only when the default branch finds no non-empty English HTML string.
        return getLabelDataHtml();
    }

    /*
     * The names under which the category badge screen reads this step.
     */

    /** getLabelDataList: the truth entries, images or text. */
    public final ArrayList<LabelData> getContent() {
        // Runs pickLabelDataList on every call, so the list can be a translation's list rather
        // than the one given to the constructor.
        return getLabelDataList();
    }

    /** The translated description HTML (getLocalizedLabelDataHtml), as the upload screen reads it. */
    public final String getDescription() {
        // Gives the same value as getHint; both run the HTML lookup again on each call.
        return getLocalizedLabelDataHtml();
    }

    /** The translated description HTML (getLocalizedLabelDataHtml). */
    public final String getHint() {
        // Computed separately from getDescription; each call reads the language tag again.
        return getLocalizedLabelDataHtml();
    }

    /** The translated short description (getLocalizedLabelData). */
    public final String getTitle() {
        // Plain text, not HTML. It can come from a different translation entry than
        // getDescription, because the HTML chain tests other fields.
        return getLocalizedLabelData();
    }

    /** getTextData: the text to label, for steps without media. */
    public final String getTextContent() {
        // Forwards to getTextData, so no localization is applied to this text.
        return getTextData();
    }

    /** getFocus: the focus paths drawn over the image. */
    public final ArrayList<Focus> getFocusPaths() {
        // The same list instance that getFocus returns.
        return getFocus();
    }

    public final ArrayList<LabelData> getLabelDataList() {
        // Translation lists are returned only when non-empty, so the result is null only if the
        // constructor list is null and no translation supplies a non-empty list.
        return pickLabelDataList();
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    public final ArrayList<Box> getStaticObjects() {
        // The stored list, not a copy.
        return this.staticObjects;
    }

    public final ArrayList<T> getStatusToEdit() {
        // Typed by the class parameter T; it is the same list that getOptions returns.
        return this.statusToEdit;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final String getTextData() {
        // Raw text with no translation lookup.
        return this.textData;
    }

    public final String getLabelData() {
        // Raw constructor text and the final fallback of getLocalizedLabelData; for the localized
        // text use getTitle or getLocalizedLabelData.
        return this._labelData;
    }

    public final String getLabelDataHtml() {
        // Raw HTML and the final fallback of getLocalizedLabelDataHtml.
        return this._labelDataHtml;
    }

    // Names the test presenters use for the task id, its options and its media state.

    public final String getId() {
        // Alias over taskId.
        return getTaskId();
    }

    public final ArrayList<T> getOptions() {
        // The same T list as getStatusToEdit, under the presenters' name.
        return getStatusToEdit();
    }

    public final boolean isMediaReady() {
        // Alias over the same flag as isMediaCompleted, so the two names read one value.
        return isMediaCompleted();
    }

    public final void setMediaReady(boolean isMediaReady) {
        // Writes the shared flag. The flag is part of equals and hashCode, so calling this on a
        // task held in a hash-based collection changes its hash.
        setMediaCompleted(isMediaReady);
    }

    public final boolean isMediaCompleted() {
        return this.isMediaCompleted;
    }

    public final void setMediaCompleted(boolean isMediaCompleted) {
        // The only setter in the class.
        this.isMediaCompleted = isMediaCompleted;
    }

    public PracticeTask(String taskId, String labelData, String labelDataHtml, String mediaUrl, String mediaType, String textData, ArrayList<Box> staticObjects, ArrayList<Focus> focus, ArrayList<LabelData> labelDataList, ArrayList<T> statusToEdit, HashMap<String, TaskDescriptionTranslation> taskDescriptionTranslations, boolean isMediaCompleted) {
        // Arguments are stored as given, with no null checks or copies, so any field may be null;
        // hashCode, equals and toString accept nulls.
        this.taskId = taskId;
        this._labelData = labelData;
        this._labelDataHtml = labelDataHtml;
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType;
        this.textData = textData;
        this.staticObjects = staticObjects;
        this.focus = focus;
        this._labelDataList = labelDataList;
        this.statusToEdit = statusToEdit;
        // A null map turns off localization for all three resolvers.
        this.taskDescriptionTranslations = taskDescriptionTranslations;
        this.isMediaCompleted = isMediaCompleted;
    }

    public PracticeTask(String taskId, String labelData, String labelDataHtml, String mediaUrl, String mediaType, String textData, ArrayList staticObjects, ArrayList focus, ArrayList labelDataList, ArrayList statusToEdit, HashMap taskDescriptionTranslations, boolean isMediaCompleted, int mask, DefaultConstructorMarker marker) {
        // Bit 2048, the one for the twelfth parameter, marks isMediaCompleted as omitted and
        // substitutes false. No other mask bit is checked and the marker is never read, so every
        // other argument passes through as supplied. Example: mask 2048 with true gives false;
        // mask 0 with true keeps true.
        this(taskId, labelData, labelDataHtml, mediaUrl, mediaType, textData, staticObjects, focus, labelDataList, statusToEdit, taskDescriptionTranslations, (mask & 2048) != 0 ? false : isMediaCompleted);
    }

    @Override
    public String toString() {
        // Prints every raw field, including the translation map and lists, not the localized
        // values.
        return "PracticeTask(taskId=" + this.taskId + ", _labelData=" + this._labelData + ", _labelDataHtml=" + this._labelDataHtml + ", mediaUrl=" + this.mediaUrl + ", mediaType=" + this.mediaType + ", textData=" + this.textData + ", staticObjects=" + this.staticObjects + ", focus=" + this.focus + ", _labelDataList=" + this._labelDataList + ", statusToEdit=" + this.statusToEdit + ", taskDescriptionTranslations=" + this.taskDescriptionTranslations + ", isMediaCompleted=" + this.isMediaCompleted + ")";
    }

    @Override
    public int hashCode() {
        // Each field's hash, or 0 for null, is added and the total is multiplied by 31; the flag
        // adds 1 or 0 at the end. Example: with all fields null, the flag true gives 1 and false
        // gives 0.
        int result = (taskId != null ? taskId.hashCode() : 0) * 31;
        result = (result + (_labelData != null ? _labelData.hashCode() : 0)) * 31;
        result = (result + (_labelDataHtml != null ? _labelDataHtml.hashCode() : 0)) * 31;
        result = (result + (mediaUrl != null ? mediaUrl.hashCode() : 0)) * 31;
        result = (result + (mediaType != null ? mediaType.hashCode() : 0)) * 31;
        result = (result + (textData != null ? textData.hashCode() : 0)) * 31;
        result = (result + (staticObjects != null ? staticObjects.hashCode() : 0)) * 31;
        result = (result + (focus != null ? focus.hashCode() : 0)) * 31;
        result = (result + (_labelDataList != null ? _labelDataList.hashCode() : 0)) * 31;
        result = (result + (statusToEdit != null ? statusToEdit.hashCode() : 0)) * 31;
        result = (result + (taskDescriptionTranslations != null ? taskDescriptionTranslations.hashCode() : 0)) * 31;
        return result + (isMediaCompleted ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once.
        if (this != obj) {
            // Any PracticeTask matches the type check whatever its T, since generics are erased,
            // so tasks with different T compare equal when their field values are equal.
            if (obj instanceof PracticeTask) {
                PracticeTask<?> other = (PracticeTask<?>) obj;
                boolean isEqual;
                // Compares raw fields, including _labelDataList and the translation map, not the
                // localized results, so the outcome does not depend on the device language.
                // Objects.equals treats two nulls as equal.
                if (!Objects.equals(this.taskId, other.taskId) || !Objects.equals(this._labelData, other._labelData) || !Objects.equals(this._labelDataHtml, other._labelDataHtml) || !Objects.equals(this.mediaUrl, other.mediaUrl) || !Objects.equals(this.mediaType, other.mediaType) || !Objects.equals(this.textData, other.textData) || !Objects.equals(this.staticObjects, other.staticObjects) || !Objects.equals(this.focus, other.focus) || !Objects.equals(this._labelDataList, other._labelDataList) || !Objects.equals(this.statusToEdit, other.statusToEdit) || !Objects.equals(this.taskDescriptionTranslations, other.taskDescriptionTranslations) || this.isMediaCompleted != other.isMediaCompleted) {
                    isEqual = false;
                } else {
                    isEqual = true;
                }
                return isEqual;
            }
            // Null and objects of other types are unequal, since instanceof is false for them.
            return false;
        }
        return true;
    }
}
