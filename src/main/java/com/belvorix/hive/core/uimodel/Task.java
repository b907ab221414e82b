/*
 * Holds one job task as shown to the worker: ids, pay, timing, media, fixed boxes, focus paths and
 * per-language descriptions. Most fields are fixed at construction; only the countdown timer, the
 * expired flag, the media-completed flag and the accepted legal terms change later through
 * setters. Three pickers choose the short text, the description HTML and the truth list from the
 * translation map: first by the current language tag, then English, then the untranslated field. A
 * second set of getters returns the same data under other names, each delegating to a primary
 * getter. Equality and hashing rest on the task id alone.
 */
package com.belvorix.hive.core.uimodel;

import com.belvorix.hive.entity.Box;
import com.belvorix.hive.entity.Focus;
import com.belvorix.hive.analytics.JobViewModel;
import com.belvorix.hive.util.HiveUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Job task
 */
public final class Task {
    /**
     * Key for equals and hashCode; two Task objects with the same id are equal whatever their
     * other fields hold.
     */
    private final String taskId;
    private final Integer taskUnits;
    private final Job.JobFormat jobFormat;
    private final Double payment;
    private final String postedOn;
    private final Long jobId;
    /**
     * Untranslated last fallback of getLocalizedTextData, which returns this field rather than
     * textData.
     */
    private final String textHtml;
    /**
     * Untranslated last fallback of getLocalizedTextHtml.
     */
    private final String labelData;
    /**
     * Read only together with expires in isTimed; a delay of 0 still counts as present there.
     */
    private final Integer delay;
    /**
     * Returned as stored by getMedia and getImages, so both hand out this same list.
     */
    private final List<Media> media;
    private final String textData;
    private final ArrayList<Box> staticObjects;
    private final ArrayList<Focus> focus;
    /**
     * Untranslated last fallback of pickLocalizedLabelDataList; getLabelDataList returns it only
     * when no usable translated list is found.
     */
    private final ArrayList<LabelData> labelDataList;
    private final com.google.gson.JsonElement statusToEdit;
    /**
     * Also returned by getExpiresAt and getDeadline; null means no expiry time, and isTimed then
     * reports false.
     */
    private final Long expires;
    /**
     * Maps a language tag to its translation and is read by all three localized pickers; a null
     * map makes each picker return its untranslated field without reading the language tag.
     */
    private final HashMap<String, TaskDescriptionTranslation> taskDescriptionTranslations;
    /**
     * Mutable, like the three fields below it; the setters replace the value in place, so every
     * holder of this Task sees the change.
     */
    private JobViewModel.CountDownTimer2 countDownTimer;
    /**
     * Shared by isTaskExpired, isExpired and isReady; setTaskExpired and setReady both write it.
     */
    private boolean taskExpired;
    private boolean isMediaCompleted;
    /**
     * Read by both getLegalTermsInfo and getAcceptedLegalTerm, so one setLegalTermsInfo call
     * changes what both return.
     */
    private LegalTermsInfo legalTermsInfo;

    /**
     * Stores every argument as given: the lists and the translation map are kept by reference, so
     * later changes the caller makes to them show through this task's getters and pickers.
     */
    public Task(String taskId, Integer taskUnits, Job.JobFormat jobFormat, Double payment, String postedOn, Long jobId, String textHtml, String labelData, Integer delay, List<Media> media, String textData, ArrayList<Box> staticObjects, ArrayList<Focus> focus, ArrayList<LabelData> labelDataList, com.google.gson.JsonElement statusToEdit, Long expires, HashMap<String, TaskDescriptionTranslation> taskDescriptionTranslations, JobViewModel.CountDownTimer2 countDownTimer, boolean taskExpired, boolean isMediaCompleted, LegalTermsInfo legalTermsInfo) {
        this.taskId = taskId;
        this.taskUnits = taskUnits;
        this.jobFormat = jobFormat;
        this.payment = payment;
        this.postedOn = postedOn;
        this.jobId = jobId;
        this.textHtml = textHtml;
        this.labelData = labelData;
        this.delay = delay;
        this.media = media;
        this.textData = textData;
        this.staticObjects = staticObjects;
        this.focus = focus;
        this.labelDataList = labelDataList;
        this.statusToEdit = statusToEdit;
        this.expires = expires;
        this.taskDescriptionTranslations = taskDescriptionTranslations;
        this.countDownTimer = countDownTimer;
        this.taskExpired = taskExpired;
        this.isMediaCompleted = isMediaCompleted;
        this.legalTermsInfo = legalTermsInfo;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    /**
     * The task id and the accepted legal terms under the names the bounding-box task presenter
     * reads them by; the terms are null until the user accepts them for this task.
     */
    public final String getId() {
        return this.taskId;
    }

    public final LegalTermsInfo getAcceptedLegalTerm() {
        return this.legalTermsInfo;
    }
    public final Integer getDelay() {
        return this.delay;
    }
    public final ArrayList<Focus> getFocus() {
        return this.focus;
    }
    public final Long getExpires() {
        return this.expires;
    }

    /** getExpires under the name the upload presenter reads it by: the epoch ms the task expires at. */
    public final Long getExpiresAt() {
        return getExpires();
    }

    /**
     * The upload presenter's name for the expired flag: ready means the task's time ran out, so the
     * next task may be loaded.
     */
    public final boolean isReady() {
        // Reads the same flag as isExpired and isTaskExpired, so ready and expired cannot
        // disagree.
        return isTaskExpired();
    }

    /**
     * Writes taskExpired; after setReady(true), isTaskExpired, isExpired and isReady all return
     * true.
     */
    public final void setReady(boolean ready) {
        setTaskExpired(ready);
    }
    public final JobViewModel.CountDownTimer2 getCountDownTimer() {
        return this.countDownTimer;
    }
    public final boolean isTaskExpired() {
        return this.taskExpired;
    }
    public final boolean isMediaCompleted() {
        return this.isMediaCompleted;
    }
    public final LegalTermsInfo getLegalTermsInfo() {
        return this.legalTermsInfo;
    }
    @Override
    public boolean equals(Object other) {
        boolean result;
        if (other instanceof Task) {
            result = Intrinsics.areEqual(this.taskId, ((Task) other).taskId);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns the stored list itself; a caller that edits it edits this task's media.
     */
    public final List<Media> getMedia() {
        return this.media;
    }

    public final com.google.gson.JsonElement getStatusToEdit() {
        return this.statusToEdit;
    }

    public final ArrayList<Box> getStaticObjects() {
        return this.staticObjects;
    }
    public final String getTextHtml() {
        return this.textHtml;
    }
    /**
     * Raw value that is never translated; getLocalizedTextHtml returns it only as its last
     * fallback.
     */
    public final String getLabelData() {
        return this.labelData;
    }


    // Prefers the device language, then English, then the untranslated label data.
    public final String getLocalizedTextHtml() {
        if (taskDescriptionTranslations == null) {
            return getLabelData();
        }
        // The tag is read on every call, so the result follows the current default locale rather
        // than the one at construction. "zh-CN" and "zh-TW" are matched on the whole tag; for
        // other languages only the bare language is matched, so "pt-BR" or "fr-FR" use the "pt"
        // or "fr" branch.
        String locale = HiveUtilsKt.translationLanguageTag();
        // A null tag skips the switch, which would otherwise throw on a null String, and goes to
        // the English-only chain below.
        if (locale != null) {
            switch (locale) {
                case "zh-CN":
                    // All four flags are computed before any is used; a string counts as present
                    // only when it is non-null and non-empty, so an entry whose taskDescription is
                    // "" is passed over.
                    boolean zhCNExists = taskDescriptionTranslations.get("zh-CN") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescription() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescription().length() > 0;
                    boolean enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription().length() > 0;
                    boolean zhCNHtmlExists = taskDescriptionTranslations.get("zh-CN") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getLabelDataHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getLabelDataHtml().length() > 0;
                    boolean enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml().length() > 0;
                    // Order of choice: this language's taskDescription, then the English
                    // taskDescription, then this language's labelDataHtml, then the English
                    // labelDataHtml, then labelData. An English description therefore wins over a
                    // Chinese labelDataHtml: with zh-CN holding only labelDataHtml "X" and en
                    // holding taskDescription "Y", the result is "Y".
                    if (zhCNExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescription();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription();
                    } else if (zhCNHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getLabelDataHtml();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml();
                    } else {
                        return getLabelData();
                    }

                case "zh-TW":
                    // Same chain as the zh-CN case, keyed by "zh-TW". The enExists and
                    // enHtmlExists variables declared in the zh-CN case are reassigned here, which
                    // works because all cases share one switch scope; wrapping a case in braces
                    // would break this.
                    boolean zhTWExists = taskDescriptionTranslations.get("zh-TW") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescription() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescription().length() > 0;
                    enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription().length() > 0;
                    boolean zhTWHtmlExists = taskDescriptionTranslations.get("zh-TW") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getLabelDataHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getLabelDataHtml().length() > 0;
                    enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml().length() > 0;
                    if (zhTWExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescription();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription();
                    } else if (zhTWHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getLabelDataHtml();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml();
                    } else {
                        return getLabelData();
                    }
                // These ten bare language codes share one chain, with the tag itself used as the
                // map key. Any other tag drops to the English-only chain after the switch.
                case "pt":
                case "it":
                case "fr":
                case "de":
                case "hi":
                case "ar":
                case "th":
                case "ja":
                case "es":
                case "ko":


                    // The translation map is looked up by the bare language tag. A
                    // map key such as "pt-BR" is never looked up for these languages.
                    boolean mainLangExists = taskDescriptionTranslations.get(locale) != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescription() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescription().length() > 0;
                    enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription().length() > 0;
                    boolean mainLangHtmlExists = taskDescriptionTranslations.get(locale) != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getLabelDataHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getLabelDataHtml().length() > 0;
                    enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml().length() > 0;
                    // Example with locale "fr": fr has taskDescription "" and labelDataHtml "F",
                    // and en has taskDescription "E". Then mainLangExists is false and enExists is
                    // true, so "E" is returned, not "F".
                    if (mainLangExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescription();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription();
                    } else if (mainLangHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getLabelDataHtml();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml();
                    } else {
                        return getLabelData();
                    }
                default:
                    break;
            }
        }

        // Reached only for a null tag or a tag outside the cases above, because every case branch
        // returns before this point.
        boolean enExistsDefault = taskDescriptionTranslations.get("en") != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription() != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription().length() > 0;
        boolean enHtmlExistsDefault = taskDescriptionTranslations.get("en") != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml() != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml().length() > 0;
        // No device-language step here: the English taskDescription, then the English
        // labelDataHtml, then the raw labelData.
        if (enExistsDefault) {
            return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescription();
        } else if (enHtmlExistsDefault) {
            return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataHtml();
        } else {
            return getLabelData();
        }
    }


    /**
     * Runs the language fallback on every call, so two calls can return different lists if the
     * language tag changes between them. The raw field is reachable only through that fallback.
     */
    public final ArrayList<LabelData> getLabelDataList() {
        return pickLocalizedLabelDataList();
    }

    // Prefers the device language, then English, then the untranslated label data list.
    private final ArrayList<LabelData> pickLocalizedLabelDataList() {
        // With no translation map, the raw list is returned as stored and the language tag is not
        // read.
        if (taskDescriptionTranslations == null) {
            return labelDataList;
        }
        String locale = HiveUtilsKt.translationLanguageTag();
        // A null tag skips the switch, which would otherwise throw, and goes to the English-only
        // chain.
        if (locale != null) {
            switch (locale) {
                case "zh-CN":
                    // A list counts as present only when it is non-null and non-empty, so an empty
                    // taskDescriptionList falls through to the next choice, just as an empty
                    // string does in the text pickers.
                    boolean zhCNExists = taskDescriptionTranslations.get("zh-CN") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescriptionList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescriptionList().isEmpty();
                    boolean enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList().isEmpty();
                    boolean zhCNHtmlExists = taskDescriptionTranslations.get("zh-CN") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getLabelDataList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getLabelDataList().isEmpty();
                    boolean enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList().isEmpty();
                    // Order of choice: this language's taskDescriptionList, the English
                    // taskDescriptionList, this language's labelDataList, the English
                    // labelDataList, then the task's own labelDataList.
                    if (zhCNExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescriptionList();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList();
                    } else if (zhCNHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getLabelDataList();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList();
                    } else {
                        return labelDataList;
                    }

                case "zh-TW":
                    // Mirrors the zh-CN case with the "zh-TW" key; the English flags declared in
                    // that case are reassigned here.
                    boolean zhTWExists = taskDescriptionTranslations.get("zh-TW") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescriptionList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescriptionList().isEmpty();
                    enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList().isEmpty();
                    boolean zhTWHtmlExists = taskDescriptionTranslations.get("zh-TW") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getLabelDataList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getLabelDataList().isEmpty();
                    enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList().isEmpty();
                    if (zhTWExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescriptionList();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList();
                    } else if (zhTWHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getLabelDataList();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList();
                    } else {
                        return labelDataList;
                    }

                case "pt":
                case "it":
                case "fr":
                case "de":
                case "hi":
                case "ar":
                case "th":
                case "ja":
                case "es":
                case "ko":


                    // The map is read with the tag as an exact, case-sensitive key, so a
                    // translation stored as "FR" is not found for the tag "fr".
                    boolean mainLangExists = taskDescriptionTranslations.get(locale) != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescriptionList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescriptionList().isEmpty();
                    enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList().isEmpty();
                    boolean mainLangHtmlExists = taskDescriptionTranslations.get(locale) != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getLabelDataList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getLabelDataList().isEmpty();
                    enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList() != null
                            && !Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList().isEmpty();
                    // Example with locale "ja": the ja entry has an empty taskDescriptionList and
                    // a non-empty labelDataList, and the en entry has a non-empty
                    // taskDescriptionList. The result is the English taskDescriptionList.
                    if (mainLangExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescriptionList();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList();
                    } else if (mainLangHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getLabelDataList();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList();
                    } else {
                        return labelDataList;
                    }
                default:
                    break;
            }
        }
        // Fallback for a null tag or any tag not listed in the switch.
        boolean enExistsDefault = taskDescriptionTranslations.get("en") != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList() != null
                && !Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList().isEmpty();
        boolean enHtmlExistsDefault = taskDescriptionTranslations.get("en") != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList() != null
                && !Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList().isEmpty();
        if (enExistsDefault) {
            return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionList();
        } else if (enHtmlExistsDefault) {
            return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getLabelDataList();
        } else {
            return labelDataList;
        }
    }

    /**
     * Raw text that is never translated; getInstructions and getText both return this, not the
     * localized text.
     */
    public final String getTextData() {
        return this.textData;
    }

    // Prefers the device language, then English, then the untranslated text html.
    public final String getLocalizedTextData() {
        // With no translation map, the untranslated textHtml field is returned, not textData.
        if (taskDescriptionTranslations == null) {
            return getTextHtml();
        }
        String locale = HiveUtilsKt.translationLanguageTag();
        // A null tag skips the switch, which would otherwise throw, and goes to the English-only
        // chain.
        if (locale != null) {
            switch (locale) {
                case "zh-CN":
                    // This picker reads each translation's taskDescriptionHtml first and its
                    // textHtml second; the non-null and non-empty rule matches
                    // getLocalizedTextHtml.
                    boolean zhCNExists = taskDescriptionTranslations.get("zh-CN") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescriptionHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescriptionHtml().length() > 0;
                    boolean enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml().length() > 0;
                    boolean zhCNHtmlExists = taskDescriptionTranslations.get("zh-CN") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTextHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTextHtml().length() > 0;
                    boolean enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml().length() > 0;
                    // Order of choice: this language's taskDescriptionHtml, the English
                    // taskDescriptionHtml, this language's textHtml, the English textHtml, then
                    // the task's own textHtml.
                    if (zhCNExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTaskDescriptionHtml();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml();
                    } else if (zhCNHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-CN")).getTextHtml();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml();
                    } else {
                        return getTextHtml();
                    }

                case "zh-TW":
                    // Same chain as the zh-CN case, keyed by "zh-TW", reassigning the English
                    // flags declared there.
                    boolean zhTWExists = taskDescriptionTranslations.get("zh-TW") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescriptionHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescriptionHtml().length() > 0;
                    enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml().length() > 0;
                    boolean zhTWHtmlExists = taskDescriptionTranslations.get("zh-TW") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTextHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTextHtml().length() > 0;
                    enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml().length() > 0;
                    if (zhTWExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTaskDescriptionHtml();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml();
                    } else if (zhTWHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("zh-TW")).getTextHtml();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml();
                    } else {
                        return getTextHtml();
                    }
                case "pt":
                case "it":
                case "fr":
                case "de":
                case "hi":
                case "ar":
                case "th":
                case "ja":
                case "es":
                case "ko":


                    // As in the other two pickers, the tag is the map key.
                    boolean mainLangExists = taskDescriptionTranslations.get(locale) != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescriptionHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescriptionHtml().length() > 0;
                    enExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml().length() > 0;
                    boolean mainLangHtmlExists = taskDescriptionTranslations.get(locale) != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTextHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTextHtml().length() > 0;
                    enHtmlExists = taskDescriptionTranslations.get("en") != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml() != null
                            && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml().length() > 0;
                    // Example with locale "de": a de entry holding only textHtml "D" and an en
                    // entry holding taskDescriptionHtml "E" gives "E". With the en entry missing
                    // entirely, it gives "D".
                    if (mainLangExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTaskDescriptionHtml();
                    } else if (enExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml();
                    } else if (mainLangHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get(locale)).getTextHtml();
                    } else if (enHtmlExists) {
                        return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml();
                    } else {
                        return getTextHtml();
                    }
                default:
                    break;
            }
        }
        // A tag outside the switch, or a null one, goes straight to English and then to the task's
        // textHtml.
        boolean enExistsDefault = taskDescriptionTranslations.get("en") != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml() != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml().length() > 0;
        boolean enHtmlExistsDefault = taskDescriptionTranslations.get("en") != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml() != null
                && Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml().length() > 0;
        if (enExistsDefault) {
            return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTaskDescriptionHtml();
        } else if (enHtmlExistsDefault) {
            return Objects.requireNonNull(taskDescriptionTranslations.get("en")).getTextHtml();
        } else {
            return getTextHtml();
        }
    }




    /**
     * Same flag that setReady writes; the countdown timer is not touched here.
     */
    public final void setTaskExpired(boolean taskExpired) {
        this.taskExpired = taskExpired;
    }
    /**
     * Only sets the flag; in this class, isMediaCompleted and toString are its only readers.
     */
    public final void setMediaCompleted(boolean isMediaCompleted) {
        this.isMediaCompleted = isMediaCompleted;
    }
    /**
     * Replaces the reference only; a timer held before is not stopped or changed by this call.
     */
    public final void setCountDownTimer(JobViewModel.CountDownTimer2 countDownTimer) {
        this.countDownTimer = countDownTimer;
    }
    /**
     * Visible through getLegalTermsInfo and getAcceptedLegalTerm at once.
     */
    public final void setLegalTermsInfo(LegalTermsInfo legalTermsInfo) {
        this.legalTermsInfo = legalTermsInfo;
    }

    /*
     * The names under which the bounding-box task screen reads this task.
     */

    /** The task's instructions text (textData); null when the task has none. */
    public final String getInstructions() {
        // Returns the raw text, so unlike getDescription it does not follow the language tag.
        return getTextData();
    }

    /** True when the task runs against a clock: it has both an expiry time and a delay. */
    public final boolean isTimed() {
        // Only null counts as absent, so an expiry or delay of 0 still makes the task timed; with
        // expires set and delay null the result is false.
        return expires != null && delay != null;
    }

    /** getStaticObjects: boxes drawn on the image that the worker cannot change. */
    public final ArrayList<Box> getStaticBoxes() {
        return getStaticObjects();
    }

    /** getFocus: the focus paths drawn over the image. */
    public final ArrayList<Focus> getFocusPaths() {
        return getFocus();
    }

    /** getLabelDataList: the (translated) truth entries, images or text. */
    public final ArrayList<LabelData> getTruthContent() {
        // Runs the language fallback of pickLocalizedLabelDataList on every call.
        return getLabelDataList();
    }

    /** The translated description HTML (getLocalizedTextData). */
    public final String getDescription() {
        // Its last fallback is the textHtml field.
        return getLocalizedTextData();
    }

    /** The translated short description (getLocalizedTextHtml). */
    public final String getShortDescription() {
        // Its last fallback is the labelData field, not textHtml.
        return getLocalizedTextHtml();
    }

    /** getMedia: the task's images; the first one is the image to annotate. */
    public final List<Media> getImages() {
        return getMedia();
    }

    /*
     * The names under which the category task screen reads this task.
     */

    /** The task's expiry time (getExpires); null for a task without a clock. */
    public final Long getDeadline() {
        // Same value as getExpiresAt.
        return getExpires();
    }

    /** isTaskExpired: the task's time ran out. */
    public final boolean isExpired() {
        // Shares its flag with isReady.
        return isTaskExpired();
    }

    /** The text to label (getTextData), for tasks without media. */
    public final String getText() {
        // Untranslated, like getInstructions.
        return getTextData();
    }

    /** getLabelDataList: the (translated) truth entries, images or text. */
    public final ArrayList<LabelData> getTruths() {
        // Same result as getTruthContent.
        return getLabelDataList();
    }

    /** The translated description HTML (getLocalizedTextData). */
    public final String getTruth() {
        // Same result as getDescription.
        return getLocalizedTextData();
    }

    /** The translated short description (getLocalizedTextHtml). */
    public final String getDefaultContent() {
        // Same result as getShortDescription.
        return getLocalizedTextHtml();
    }

    /** getStatusToEdit: the boxes of an earlier submission as JSON (JsonNull when there are none). */
    public final com.google.gson.JsonElement getBoxesJson() {
        return getStatusToEdit();
    }

    /**
     * Default-argument constructor in the Kotlin DefaultConstructorMarker convention: bit n of
     * mask, counting parameters from 0, set means parameter n takes its default. Only bits 17 to
     * 20 are checked: 131072 for countDownTimer, 262144 for taskExpired, 524288 for
     * isMediaCompleted and 1048576 for legalTermsInfo. For mask 1179648 (131072 + 1048576), the
     * timer and terms become null while both flags keep the values passed in.
     */
    public Task(String taskId, Integer taskUnits, Job.JobFormat jobFormat, Double payment, String postedOn, Long jobId, String textHtml, String labelData, Integer delay, List media, String textData, ArrayList staticObjects, ArrayList focus, ArrayList labelDataList, com.google.gson.JsonElement statusToEdit, Long expires, HashMap taskDescriptionTranslations, JobViewModel.CountDownTimer2 countDownTimer, boolean taskExpired, boolean isMediaCompleted, LegalTermsInfo legalTermsInfo, int mask, DefaultConstructorMarker marker) {
        // Other mask bits are ignored, so the first seventeen arguments are passed through
        // unchanged whatever the mask holds.
        this(taskId, taskUnits, jobFormat, payment, postedOn, jobId, textHtml, labelData, delay, media, textData, staticObjects, focus, labelDataList, statusToEdit, expires, taskDescriptionTranslations, ((mask & 131072) != 0) ? (JobViewModel.CountDownTimer2) null : countDownTimer, ((mask & 262144) != 0) ? false : taskExpired, ((mask & 524288) != 0) ? false : isMediaCompleted, ((mask & 1048576) != 0) ? (LegalTermsInfo) null : legalTermsInfo);
    }

    @Override
    public String toString() {
        // Prints every field, with taskId shown as "id" and textHtml, labelData and labelDataList
        // shown with a leading underscore. It prints the raw fields rather than the localized
        // picks, and the lists and map through their own toString.
        String sb = "Task(id=" + this.taskId + ", taskUnits=" + this.taskUnits + ", jobFormat=" + this.jobFormat + ", payment=" + this.payment + ", postedOn=" + this.postedOn + ", jobId=" + this.jobId + ", _textHtml=" + this.textHtml + ", _labelData=" + this.labelData + ", delay=" + this.delay + ", media=" + this.media + ", textData=" + this.textData + ", staticObjects=" + this.staticObjects + ", focus=" + this.focus + ", _labelDataList=" + this.labelDataList + ", statusToEdit=" + this.statusToEdit + ", expires=" + this.expires + ", taskDescriptionTranslations=" + this.taskDescriptionTranslations+", countDownTimer=" + this.countDownTimer + ", taskExpired=" + this.taskExpired + ", isMediaCompleted=" + this.isMediaCompleted + ", legalTermsInfo=" + this.legalTermsInfo + ")";
        return sb;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Built only from taskId, matching equals; 0 * 31 + h leaves h, so the result equals
        // taskId.hashCode(). The id must be non-null here, since its hashCode is called directly.
        result = result * 31 + this.taskId.hashCode();
        return result;
    }
}
