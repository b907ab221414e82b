/*
 * @UnsafeVariance lifts the compiler's variance check so the out-declared T can be used as
 * TGuideline's type argument.
 */
package com.belvorix.hive.entity

data class GuidelinesResponse <out T> (
    val qualifiers: List<TGuideline<@UnsafeVariance T>>
)
