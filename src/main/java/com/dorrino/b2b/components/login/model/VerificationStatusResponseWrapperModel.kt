/*
 * Holds a verification status result with a success flag, an optional B2B-email-exists flag and
 * optional error text.
 */
package com.dorrino.b2b.components.login.model

data class VerificationStatusResponseWrapperModel(
    val model: VerificationStatusResponseModel?,
    val isSuccessful: Boolean,
    val isB2BEmailExists: Boolean? = false,
    val errorMessage: String? = null,
)
