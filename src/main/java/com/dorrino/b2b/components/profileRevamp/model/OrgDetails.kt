/*
 * Gson-mapped organisation name and numeric id, both nullable and defaulting to null.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class OrgDetails(
    @SerializedName("organisation_name") var organisationName: String? = null,
    @SerializedName("id") var id          : Int?    = null
)
