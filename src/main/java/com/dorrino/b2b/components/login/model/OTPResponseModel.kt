/*
 * Sealed set of result types for the OTP steps; since every subclass is declared here, a when over
 * OTPResponseModel can be exhaustive without an else branch, and each case carries only its own
 * fields.
 */
package com.dorrino.b2b.components.login.model

sealed class OTPResponseModel {

    /**
     * Only accountExists and sentOtp are non-null; every other field may be null and must be
     * checked before use.
     */
    data class AuthenticationStartOTPResponseModel(
        val accountExists: Boolean,
        val isNewToB2B: Boolean?,
        val firstName: String?,
        val lastName: String?,
        val maskedEmail: String?,
        val maskedNumber: String?,
        val originalMaskedEmail: String?,
        val sentOtp: String,
        val countryCode: String?,
        val country: String?
    ):OTPResponseModel()

    data class MissingInfoOTPResponseModel(
        val isMissingInfoEmail: Boolean,
        val isWhatsappOTPUsed: Boolean
    ):OTPResponseModel()

    data class OriginalEmailVerificationResponseModel(
        val otp: String
    ) : OTPResponseModel()

    data class B2BVerificationResponseModel(
        val isB2BEmailExists: Boolean
    ) : OTPResponseModel()

    data class DeleteAccountVerificationResponseModel(
        val success: Boolean
    ) : OTPResponseModel()

    data class PreFieldUpdateOTPVerificationResponseModel(
        val validationToken: String
    ) : OTPResponseModel()

    /**
     * Same single otp String shape as OriginalEmailVerificationResponseModel, but a distinct type,
     * so a when branch tells them apart.
     */
    data class ForgotPinVerificationResponseModel(
        val otp: String
    ) : OTPResponseModel()

    data class VerificationOTPResponseModel(
        val sentOtp: String
    ) : OTPResponseModel()

}
