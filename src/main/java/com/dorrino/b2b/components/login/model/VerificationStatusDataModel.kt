package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Only isAccountExists is a required non-null Boolean. The two other account-exists flags are
 * strings, not booleans, so compare them as text. isNewToB2B defaults to false, and names default
 * to null when absent.
 */
data class VerificationStatusDataModel(
    @JsonFieldName("account_exists")
    val isAccountExists: Boolean,
    @JsonFieldName("is_new_to_b2b")
    val isNewToB2B: Boolean? = false,
    @JsonFieldName("masked_email")
    val maskedEmail: String?,
    @JsonFieldName("masked_number")
    val maskedNumber: String?,
    @JsonFieldName("amaha_account_exists")
    val amahaAccountExists:String?,
    @JsonFieldName("cf_account_exists")
    val cfAccountExists:String?,
    @JsonFieldName("original_masked_email")
    val originalMaskedEmail :String?,
    @JsonFieldName("last_name")
    val lastName: String?=null,
    @JsonFieldName("first_name")
    val firstName: String? = null


)
