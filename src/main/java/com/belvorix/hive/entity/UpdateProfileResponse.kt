/*
 * Response wrapper holding the single Profile returned after a profile update.
 */
package com.belvorix.hive.entity

data class UpdateProfileResponse(val profile : Profile)
