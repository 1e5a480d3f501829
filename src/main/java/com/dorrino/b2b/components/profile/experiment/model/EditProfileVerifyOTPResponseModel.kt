package com.dorrino.b2b.components.profile.experiment.model

/**
 * The outcome of verifying a phone OTP: whether it was accepted and, if not, the server's message.
 */
data class EditProfileVerifyOTPResponseModel(
    val success: Boolean,
    val errorMessage: String? = null
)
