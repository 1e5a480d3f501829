/*
 * Carries the optional message returned after a password reset request.
 */
package com.dorrino.b2b.components.login.model

data class PasswordResetResponseModel (
    val message: String?
)
