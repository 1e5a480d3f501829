/*
 * Closed set of OTP message states; only Error carries a message text.
 */
package com.dorrino.b2b.components.login.model

sealed class OTPMessageState {
    data object Idle : OTPMessageState()
    data object Success : OTPMessageState()
    data object Verifying : OTPMessageState()
    class Error(val message: String) : OTPMessageState()
}
