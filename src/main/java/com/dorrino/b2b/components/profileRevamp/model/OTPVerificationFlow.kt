/*
 * Lists the OTP verification flows, covering email and phone updates, account deletion, device
 * sign-out and per-field verification.
 */
package com.dorrino.b2b.components.profileRevamp.model

enum class OTPVerificationFlow {
    EMAIL_UPDATE,
    PHONE_UPDATE,
    DELETE_ACCOUNT,
    SIGN_OUT_OF_DEVICES,
    NAME_UPDATE_VERIFICATION,
    PASSWORD_UPDATE_VERIFICATION,
    EMAIL_UPDATE_VERIFICATION,
    PHONE_UPDATE_VERIFICATION,
    IDENTITY_UPDATE_VERIFICATION
}
