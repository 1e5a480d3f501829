/*
 * Gson request body for adding a family member, which maps the Kotlin names to the JSON keys
 * firstname, lastname, relation and email; every field may be null.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class AddFamilyMemberRequestModel(
    @SerializedName("firstname") val firstName: String?,
    @SerializedName("lastname") val lastName: String?,
    @SerializedName("relation") val relationship: String?,
    @SerializedName("email") val emailAddress: String?,
)
