package com.dorrino.b2b.components.profileRevamp.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only accountValidationToken is required; addedThrough is always sent as "user_profile" unless
 * overridden.
 */
data class UpdateIdentityRequestBodyModel(
    @b_2("file")
    val fileUrl: String?,
    @b_2("filename")
    val fileName: String?,
    @b_2("filetype")
    val fileType: String?,
    @b_2("document_size")
    val documentSize: String? = null,
    @b_2("account_validation_token")
    val accountValidationToken: String,
    @b_2("added_through")
    val addedThrough: String = "user_profile"
)
