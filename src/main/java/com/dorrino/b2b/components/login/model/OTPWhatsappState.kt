/*
 * Pairs a WhatsApp OTP status with an Int of disabled time remaining.
 */
package com.dorrino.b2b.components.login.model

data class OTPWhatsappState(
    val status: OTPWhatsappStatus,
    val disabledTimeRemaining: Int
)
