/*
 * Hands straight off to OtpViewModel.sendForgotPinOtp with the captured email and resend flags,
 * leaving the scope unused.
 */
package app.login.viewmodel

import kotlinx.coroutines.CoroutineScope

class SendForgotPinOtpSuspend(
    private val `$this`: OtpViewModel,
    private val `$isEmail`: Boolean,
    private val `$isResend`: Boolean,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        `$this`.sendForgotPinOtp(`$isEmail`, `$isResend`)
    }

}
