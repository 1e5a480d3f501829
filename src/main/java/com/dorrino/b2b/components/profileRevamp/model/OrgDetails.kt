package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields are nullable with null defaults, so an empty instance carries no organisation.
 */
data class OrgDetails(
    @JsonFieldName("organisation_name") var organisationName: String? = null,
    @JsonFieldName("id") var id          : Int?    = null
)
