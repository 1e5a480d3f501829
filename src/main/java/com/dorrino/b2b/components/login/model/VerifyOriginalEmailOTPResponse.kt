/*
 * Result of an original-email OTP check, with error text that defaults to an empty string.
 */
package com.dorrino.b2b.components.login.model

data class VerifyOriginalEmailOTPResponse(
    val isSuccess: Boolean,
    val errorMessage: String = ""
)
