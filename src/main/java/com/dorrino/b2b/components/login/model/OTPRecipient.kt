/*
 * Holds who receives a one-time passcode, how it is sent, which screen started the flow, and the
 * phone or consent details that go with it.
 */
package com.dorrino.b2b.components.login.model

import kotlinx.serialization.Serializable

/**
 * Properties with defaults can be omitted by callers, but accountValidationToken and
 * shouldSendWhatsappConsent have none, so every caller must pass them.
 */
@Serializable
data class OTPRecipient(
    val otpFlowType: OTPType = OTPType.AUTH_START,
    val recipientType: RecipientType = RecipientType.EMAIL,
    val recipient: String = "",
    val maskedInfo: String = "",
    val screenLaunchedFrom: ScreenLaunchedFrom = ScreenLaunchedFrom.LOGIN,
    val secondaryCustomerId: Int = -1,
    val recipientPhoneCountryCode: String = "",
    val recipientPhoneCountry: String = "",
    val accountValidationToken: String?,
    val shouldSendWhatsappConsent: Boolean
)
