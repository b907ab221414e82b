/*
 * Holds the result of checking a badge task answer: whether it was correct, a list of status
 * strings, the practice id, and an explanation that callers can read only through getExplanations.
 * That method matches the current language tag against thirteen fixed tags and returns the
 * matching translation. It falls back to the default text when the translation map is null, the
 * tag is not listed, or the translation is missing or empty.
 */
package com.belvorix.hive.entity

import java.util.HashMap
import com.belvorix.hive.util.translationLanguageTag

/**
 * As a data class, its equals, hashCode and toString cover all five constructor properties,
 * including the private ones. correctStatus is the only var, so it is the only field that can be
 * reassigned after construction.
 */
data class BadgeTaskStatusResponse(
        val correct: Boolean,
        var correctStatus: List<String>,
        val practiceId: String,
        private val explanation: String?,
        private val explanationTranslations: HashMap<String, String?>?
){

    // Uses the translation for the current language tag if present and non-empty, else the default explanation.
    private val localizedExplanation: String?
        get() {
            // A null map returns the default text before the language tag is read.
            if (explanationTranslations == null) return explanation
            // Only the language is compared, so a locale tagged "en-US" or "fr-CA" matches its
            // language branch; Chinese keeps its full tag and matches only "zh-CN"/"zh-TW".
            val languageCode = translationLanguageTag()
            // Tags are compared exactly, so a tag outside the thirteen listed, such as "ru", takes
            // the else branch and gets the default explanation.
            val explanation = when {
                // Example: with tag "en" and translations {"en": ""}, the non-empty check fails
                // and the default explanation is returned. With {"en": "Well done"}, the result is
                // "Well done".
                languageCode == "en" -> {
                    if (!explanationTranslations["en"].isNullOrEmpty())
                        // The map lookup is nullable, so toString() turns it into a String. The
                        // check above has already ruled out null and empty values here.
                        explanationTranslations["en"].toString()
                    else
                        explanation
                }
                languageCode == "ja" -> {
                    if (!explanationTranslations["ja"].isNullOrEmpty())
                        explanationTranslations["ja"].toString()
                    else
                        explanation
                }
                languageCode == "fr" -> {
                    if (!explanationTranslations["fr"].isNullOrEmpty())
                        explanationTranslations["fr"].toString()
                    else
                        explanation
                }
                languageCode == "de" -> {
                    if (!explanationTranslations["de"].isNullOrEmpty())
                        explanationTranslations["de"].toString()
                    else
                        explanation
                }
                languageCode == "es" -> {
                    if (!explanationTranslations["es"].isNullOrEmpty())
                        explanationTranslations["es"].toString()
                    else
                        explanation
                }
                languageCode == "ko" -> {
                    if (!explanationTranslations["ko"].isNullOrEmpty())
                        explanationTranslations["ko"].toString()
                    else
                        explanation
                }
                languageCode == "it" -> {
                    if (!explanationTranslations["it"].isNullOrEmpty())
                        explanationTranslations["it"].toString()
                    else
                        explanation
                }
                languageCode == "pt" -> {
                    if (!explanationTranslations["pt"].isNullOrEmpty())
                        explanationTranslations["pt"].toString()
                    else
                        explanation
                }
                // A bare "zh" tag matches neither Chinese branch and falls through to the default.
                languageCode == "zh-CN" -> {
                    if (!explanationTranslations["zh-CN"].isNullOrEmpty())
                        explanationTranslations["zh-CN"].toString()
                    else
                        explanation
                }
                languageCode == "zh-TW" -> {
                    if (!explanationTranslations["zh-TW"].isNullOrEmpty())
                        explanationTranslations["zh-TW"].toString()
                    else
                        explanation
                }
                languageCode == "th" -> {
                    if (!explanationTranslations["th"].isNullOrEmpty())
                        explanationTranslations["th"].toString()
                    else
                        explanation
                }
                languageCode == "hi" -> {
                    if (!explanationTranslations["hi"].isNullOrEmpty())
                        explanationTranslations["hi"].toString()
                    else
                        explanation
                }
                languageCode == "ar" -> {
                    if (!explanationTranslations["ar"].isNullOrEmpty())
                        explanationTranslations["ar"].toString()
                    else
                        explanation
                }
                else -> explanation
            }
            return explanation
        }

    /**
     * This is the only public way to read the explanation. The value is recomputed on every call,
     * so it reflects the language tag at the moment of the call.
     */
    fun getExplanations(): String? {
        return localizedExplanation
    }
}
