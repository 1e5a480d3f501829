/*
 * Immutable holder of OTP delivery details; every property has a default, so callers pass any
 * subset by name.
 */
package com.dorrino.b2b.components.login.model

data class MaskedDataModel(
    val otpFlowType: String = "",
    val maskedInfoString: String = "",
    val recipient: String = "",
    val isEmail: Boolean = false,
    val recipientPhoneCountryCode: String = "",
    val recipientPhoneCountry: String = "",
    val shouldSendWhatsappConsent: Boolean = false,
)
