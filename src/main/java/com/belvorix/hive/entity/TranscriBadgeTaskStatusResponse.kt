/*
 * Holds the result of checking a task answer: a correctness flag, status strings, a practice id
 * and an explanation read in the device language. Callers read explanations, whose getter runs
 * localizedExplanation on every access. Nothing is cached, so the current language tag is looked
 * up each time. The raw explanation and its translations are private, but as primary-constructor
 * properties they still take part in the data class's equals, hashCode, toString and copy.
 */
package com.belvorix.hive.entity

import com.belvorix.hive.util.translationLanguageTag

/**
 * correctStatus is the only var, so it alone can be reassigned after construction.
 */
data class TranscriBadgeTaskStatusResponse(
    val correct: Boolean,
    var correctStatus: List<String>,
    val practiceId: String,
    private val explanation: String?,
    private val explanationTranslations: HashMap<String, String>?
) {
    // Picks the translation for the device language tag, falling back to the default explanation.
    private fun localizedExplanation(): String? {
        // With no translation map at all, the untranslated explanation is returned, and that value
        // may itself be null.
        if (explanationTranslations == null) return explanation
        // Starting from the default means that any tag matching none of the thirteen branches
        // below leaves the untranslated explanation.
        var returnedExplanation: String? = explanation
        // Matches the language alone, keeping the region only for Chinese, so "en-US" or "es-MX"
        // match their language branch.
        when (translationLanguageTag()) {
            "en" -> {
                // Each branch uses the translation only when it is present and non-empty, so a
                // missing key or {"en": ""} falls back to explanation. toString only turns the
                // already-checked String? into a String.
                returnedExplanation = if (!explanationTranslations["en"].isNullOrEmpty()) {
                    explanationTranslations["en"].toString()
                } else {
                    explanation
                }
            }
            "es" -> {
                returnedExplanation = if (!explanationTranslations["es"].isNullOrEmpty()) {
                    explanationTranslations["es"].toString()
                } else {
                    explanation
                }
            }
            "pt" -> {
                returnedExplanation = if (!explanationTranslations["pt"].isNullOrEmpty()) {
                    explanationTranslations["pt"].toString()
                } else {
                    explanation
                }
            }
            "fr" -> {
                returnedExplanation = if (!explanationTranslations["fr"].isNullOrEmpty()) {
                    explanationTranslations["fr"].toString()
                } else {
                    explanation
                }
            }
            "ko" -> {
                returnedExplanation = if (!explanationTranslations["ko"].isNullOrEmpty()) {
                    explanationTranslations["ko"].toString()
                } else {
                    explanation
                }
            }
            "zh-CN" -> {
                // Chinese keys keep the region, so a map holding only "zh" is never read, and
                // "zh-TW" text is never used for "zh-CN".
                returnedExplanation =
                    if (!explanationTranslations["zh-CN"].isNullOrEmpty()) {
                        explanationTranslations["zh-CN"].toString()
                    } else {
                        explanation
                    }
            }
            "zh-TW" -> {
                returnedExplanation =
                    if (!explanationTranslations["zh-TW"].isNullOrEmpty()) {
                        explanationTranslations["zh-TW"].toString()
                    } else {
                        explanation
                    }
            }
            "it" -> {
                returnedExplanation = if (!explanationTranslations["it"].isNullOrEmpty()) {
                    explanationTranslations["it"].toString()
                } else {
                    explanation
                }
            }
            "ja" -> {
                returnedExplanation = if (!explanationTranslations["ja"].isNullOrEmpty()) {
                    explanationTranslations["ja"].toString()
                } else {
                    explanation
                }
            }
            "ar" -> {
                returnedExplanation = if (!explanationTranslations["ar"].isNullOrEmpty()) {
                    explanationTranslations["ar"].toString()
                } else {
                    explanation
                }
            }
            "de" -> {
                returnedExplanation = if (!explanationTranslations["de"].isNullOrEmpty()) {
                    explanationTranslations["de"].toString()
                } else {
                    explanation
                }
            }
            "hi" -> {
                returnedExplanation = if (!explanationTranslations["hi"].isNullOrEmpty()) {
                    explanationTranslations["hi"].toString()
                } else {
                    explanation
                }
            }
            "th" -> {
                returnedExplanation = if (!explanationTranslations["th"].isNullOrEmpty()) {
                    explanationTranslations["th"].toString()
                } else {
                    explanation
                }
            }
        }
        // Example: tag "ja" with {"ja": "X"} returns "X", while tag "ja" with {"de": "Y"} returns
        // explanation.
        return returnedExplanation
    }

    /**
     * The explanation fields in the constructor are private, so this read-only property is the
     * only public way to get either of them.
     */
    val explanations: String?
        get() = localizedExplanation()
}
