package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields are nullable, so a response may omit the file link or its name.
 */
data class ProfileIdentityResponseModel(
    @JsonFieldName("file")
    val fileUrl: String?,
    @JsonFieldName("filename")
    val fileName: String?
)
