/*
 * Carries one job's settings as a data class, with no logic beyond the equals, hashCode, copy and
 * toString that Kotlin derives from its constructor properties.
 */
package com.belvorix.hive.entity

import java.util.Date

/**
 * multiPass, enqueue, dequeue and maxInstanceCount are var, so they can be reassigned after
 * construction, and equals and hashCode follow their current values. The HashMap and ArrayList
 * contents stay mutable even though their references are val. Parameters with defaults, such as
 * enqueue (5) and dequeue (1), may be omitted. dataClasses, labels and the file upload fields have
 * no default and must be passed.
 */
data class TJob(
    val jobId: Long,
    val title: String,
    val titleLanguageData: HashMap<String, String>?,
    val description: String?,
    val descriptionLanguageData: HashMap<String, String>?,
    val prompt: String?,
    val allowMultipleClasses: Boolean?,
    val salary: Double,
    val statusFormat: String,
    val state: String?,
    val reactivationDate: Date?,
    val deactivationDate: Date?,
    val moderatorEnabled: Boolean?,
    val guidelines: String?,
    val guidelinesHtml: String?,
    val maxBoundingBoxes: Int = 1,
    val bbEnableLabels: Boolean?,
    val bbAllowCustomLabel: Boolean?,
    val bbMinPixelWidth: Int?,
    val bbMinPixelHeight: Int?,
    val catAllowMultiple: Boolean = false,
    val transcIgnoreCase: Boolean?,
    val transcExactMatch: Boolean?,
    val hasTasks: Boolean = true,
    val jobStatus: String?,
    var multiPass: Boolean = false,
    val ssEnableTiling: Boolean?,
    val qualifierAccuracy: Double?,
    val dataClasses: List<TDataClasses>,
    val useNestedLabels: Boolean?,
    val requiredBadges: List<TBadge>?,
    val locked: Boolean = false,
    val qualifierReactivationDate: Date?,
    val experience: Int?,
    val availableCount: Int?,
    var enqueue: Int = 5,
    var dequeue: Int = 1,
    val salaryPerQualifier: Double = 0.0,
    val isFeatured: Boolean = false,
    val objectTracking: Boolean = false,
    val frontendPrefetch: Int = 1,
    val labels: List<TLabel>,
    var maxInstanceCount: Int = 1,
    val maxObjectsPerJudgement: Int,
    val fileUploadAcceptedFileTypes: List<String>,
    val fileUploadSizeLimit: Int,
    val fileUploadNumFilesAllowedMin: Int,
    val fileUploadNumFilesAllowedMax: Int,
    val fileUploadNumFilesAllowed: Int?,
    val requireFullMediaPlaythrough: Boolean?,
    val allowedLanguages: ArrayList<String>?,
    val cheatSheet: HashMap<String, String>?,
    val difficulty: Int = 1
)
