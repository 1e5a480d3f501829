/*
 * Requests a WhatsApp OTP for the view model's recipient, choosing the endpoint by its
 * otpFlowType, and then drives the resend countdown in whatsappState. Consent, when required, is
 * launched in the given scope, so it runs alongside the request and its outcome does not gate it.
 * Every branch reduces to a Boolean. A failure marks the state FAILED with a zero count and
 * returns. A success collects the countdown into WhatsappStateCollector, so invoke suspends until
 * the countdown finishes.
 */
package app.login.viewmodel

import app.login.BooleanResultCallback
import app.login.BooleanStatusCallback
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.OTPWhatsappStatus
import com.dorrino.b2b.components.login.model.WhatsappOTPMissingInfoBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class WhatsappCtaCoroutine(
    private val viewModel: OtpViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        val stateFlow = vm.whatsappState
        val targetInfo = vm.recipientInfo

        // Send the WhatsApp consent alongside the OTP request when the recipient requires it.
        if (targetInfo.shouldSendWhatsappConsent) {
            scope.launch { WhatsappConsentCheck(vm)() }
        }

        val success = when (targetInfo.otpFlowType) {
            OTPType.AUTH_START -> {
                val number = targetInfo.recipient
                val code = targetInfo.recipientPhoneCountryCode
                val cc = targetInfo.recipientPhoneCountry
                // The coroutine stays suspended until the continuation handed to
                // BooleanResultCallback is resumed with the request's outcome.
                suspendCoroutine<Boolean> { continuation ->
                    vm.repository.apiService
                        .sendWhatsappOtp(
                            "https://api.service.example/v1/send_whatsapp_otp",
                            number,
                            code,
                            cc,
                            "yes",
                        )
                        .enqueue(BooleanResultCallback(vm.repository, continuation))
                }
            }
            // Only the first element of the pair returned by sendOtp is used as the success flag.
            OTPType.INFO_VERIFICATION_BLOCKING -> vm.repository.sendOtp(
                "https://api.service.example/v1/send_mobile_otp_via_email",
                targetInfo.recipient,
                true,
                targetInfo.recipientPhoneCountryCode,
                targetInfo.recipientPhoneCountry,
                true,
                false,
            ).first
            OTPType.FORGOT_PIN -> {
                // A resend is flagged only when the current status is RESEND, which the collector
                // sets once a previous countdown reached 0.
                val isResend = stateFlow.value.status == OTPWhatsappStatus.RESEND
                vm.sendWhatsappCta(isResend, true)
            }
            else -> {
                val number = targetInfo.recipient
                val code = targetInfo.recipientPhoneCountryCode
                val cc = targetInfo.recipientPhoneCountry
                suspendCoroutine<Boolean> { continuation ->
                    val body = WhatsappOTPMissingInfoBody(
                        number = number,
                        countryCode = code,
                        country = cc,
                    )
                    vm.repository.apiService
                        .submitWhatsappMissingInfo(
                            "https://api.service.example/v1/client/send_whatsapp_otp_for_phone_verification",
                            body,
                        )
                        .enqueue(BooleanStatusCallback(vm.repository, continuation))
                }
            }
        }
        if (!success) {
            // Mark the request as failed and reset the countdown; no ticker is started.
            stateFlow.update { it.copy(OTPWhatsappStatus.FAILED, 0) }
            return
        }

        // Collection runs on this coroutine, so invoke returns only after 31 ticks, roughly 31
        // seconds, unless it is cancelled.
        countdownFlow()
            .collect(WhatsappStateCollector(vm))
    }
}
