/*
 * Four states for the WhatsApp OTP option, stored in OTPWhatsappState.status.
 */
package com.dorrino.b2b.components.login.model

enum class OTPWhatsappStatus {
    SEND,
    DISABLED,
    RESEND,
    FAILED
}
