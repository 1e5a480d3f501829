/*
 * Builds the body of an identity-document update request, and Gson serializes each property under
 * a snake_case JSON key.
 */
package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName

/**
 * Only accountValidationToken must be non-null; documentSize defaults to null, and addedThrough is
 * sent as user_profile unless a caller passes another value.
 */
data class UpdateIdentityRequestBodyModel(
    @SerializedName("file")
    val fileUrl: String?,
    @SerializedName("filename")
    val fileName: String?,
    @SerializedName("filetype")
    val fileType: String?,
    @SerializedName("document_size")
    val documentSize: String? = null,
    @SerializedName("account_validation_token")
    val accountValidationToken: String,
    @SerializedName("added_through")
    val addedThrough: String = "user_profile"
)
