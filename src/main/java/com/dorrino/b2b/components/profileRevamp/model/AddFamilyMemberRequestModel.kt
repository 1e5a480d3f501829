package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Fields are nullable; the annotations give the serialized key names.
 */
data class AddFamilyMemberRequestModel(
    @b_2("firstname") val firstName: String?,
    @b_2("lastname") val lastName: String?,
    @b_2("relation") val relationship: String?,
    @b_2("email") val emailAddress: String?,
)
