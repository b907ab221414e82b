/*
 * Wraps exactly one DemographicInfo, which must be non-null even though its fields may be null.
 */
package com.belvorix.hive.entity

data class DemographicInfoRequest(
        val demographicInfo: DemographicInfo
)
