/*
 * Data block of a verification-status reply: whether an account exists, masked email and number,
 * other-account flags held as strings, and optional first and last names.
 */
package com.dorrino.b2b.components.login.model

import com.google.gson.annotations.SerializedName

/**
 * Only isNewToB2B and the two name fields have Kotlin defaults, so every other field must be
 * passed when built in code.
 */
data class VerificationStatusDataModel(
    @SerializedName("account_exists")
    val isAccountExists: Boolean,
    @SerializedName("is_new_to_b2b")
    val isNewToB2B: Boolean? = false,
    @SerializedName("masked_email")
    val maskedEmail: String?,
    @SerializedName("masked_number")
    val maskedNumber: String?,
    @SerializedName("amaha_account_exists")
    val amahaAccountExists:String?,
    @SerializedName("cf_account_exists")
    val cfAccountExists:String?,
    @SerializedName("original_masked_email")
    val originalMaskedEmail :String?,
    @SerializedName("last_name")
    val lastName: String?=null,
    @SerializedName("first_name")
    val firstName: String? = null


)
