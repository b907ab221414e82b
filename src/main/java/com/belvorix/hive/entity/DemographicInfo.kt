/*
 * Groups seven nullable fields; languageCompetency is a mutable string list, the others are single
 * strings.
 */
package com.belvorix.hive.entity

data class DemographicInfo(
        val ageGroup: String?,
        val education: String?,
        val employmentStatus: String?,
        val gender: String?,
        val maritalStatus: String?,
        val race: String?,
        val languageCompetency: ArrayList<String>?

)
