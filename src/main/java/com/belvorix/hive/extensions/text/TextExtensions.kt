package com.belvorix.hive.extensions.text

import java.util.Locale

/**
 * A label as shown in the label lists: each word starts with a capital letter and the rest is
 * kept as it is, so "dog breed" shows as "Dog Breed".
 */
fun String.formatLabel(): String =
    split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
