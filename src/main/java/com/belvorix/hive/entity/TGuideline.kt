/*
 * A generic guideline whose id, translations and practice tasks may all be null; T passes through
 * to each TPracticeTask.
 */
package com.belvorix.hive.entity

data class TGuideline<T>(
        val id: Long?,
        val translations: List<TTranslation>?,
        val practiceTasks: List<TPracticeTask<T>>?
)
