package com.belvorix.hive.entity

import com.belvorix.hive.util.translationLanguageTag

/**
 * Explanation fields stay private; callers read the localized text through explanations.
 */
data class BBBadgeTaskStatusResponse(
    val correct: Boolean,
    var correctStatus: List<Box>,
    val practiceId: String,
    private val explanation: String?,
    private val explanationTranslations: HashMap<String, String>?
) {
    /**
     * Falls back to the plain explanation when translations are absent, the language tag is
     * unlisted, or its entry is missing or empty.
     */
    private fun getLocalizedExplanation(): String? {
        return if (explanationTranslations != null) {
            val currentLanguage: String = translationLanguageTag()
            // Matches the language alone, keeping the full tag only for Chinese, so a tag with a
            // region such as "en-US" uses the "en" entry.
            when (currentLanguage) {
                "ja", "hi", "es", "ko", "zh-CN", "zh-TW", "ar", "de", "fr", "it", "pt", "th", "en" -> {
                    if (explanationTranslations.get(currentLanguage)?.isNotEmpty() == true) {
                        explanationTranslations[currentLanguage]
                    } else explanation
                }

                else -> explanation
            }
        } else explanation
    }

    /**
     * Recomputed on every read, so it follows the current default locale.
     */
    val explanations get() = getLocalizedExplanation()
}
