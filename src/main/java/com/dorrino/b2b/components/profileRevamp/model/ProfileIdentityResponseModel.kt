/*
 * Gson maps the JSON keys file and filename to nullable fields; either may be missing.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

data class ProfileIdentityResponseModel(
    @SerializedName("file")
    val fileUrl: String?,
    @SerializedName("filename")
    val fileName: String?
)
