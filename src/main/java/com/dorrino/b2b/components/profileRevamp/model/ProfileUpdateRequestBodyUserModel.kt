/*
 * Carries the user's profile fields for an update request, and Gson writes each one under the JSON
 * key in its annotation, such as assetImageUrl under image.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileUpdateRequestBodyUserModel(
    @SerializedName("image")
    val assetImageUrl: String? = null,
    @SerializedName("firstname")
    val firstName: String? = null,
    @SerializedName("lastname")
    val lastName: String? = null,
    @SerializedName("name")
    val name: String? = null,
)
