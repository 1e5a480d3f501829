/*
 * Listens to the shared SMS retriever result flow and turns each activity result into an OTP fill.
 * Each result is classed as Cancelled, Empty, NoMatch or Success from its result code, its message
 * text and whether a known sender from the view model's UI state appears in the message. Only a
 * Success containing a four-digit code writes that code into otpInput and resets the screen state.
 */
package app.login.viewmodel

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.ui.text.input.TextFieldValue
import widget.otp.ScreenState
import auth.otp.SmsRetrievalResult
import auth.otp.SmsRetrieverFlows

class OtpVerificationCollector(private val viewModel: OtpViewModel) {
    suspend fun collect() {
        SmsRetrieverFlows.smsResultFlow.collect(SmsResultCollector(viewModel))
    }

    private class SmsResultCollector(
        private val viewModel: OtpViewModel
    ) : kotlinx.coroutines.flow.FlowCollector<ActivityResult> {
        override suspend fun emit(activityResult: ActivityResult) {
            val result = when {
                // A non-OK result code or a missing intent counts as Cancelled, and no message
                // text is read.
                activityResult.resultCode != Activity.RESULT_OK || activityResult.data == null -> SmsRetrievalResult.Cancelled
                else -> {
                    val message = activityResult.data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
                    when {
                        message.isNullOrBlank() -> SmsRetrievalResult.Empty
                        // Senders are matched as case-insensitive substrings anywhere in the
                        // message; an empty senders list always yields NoMatch.
                        !viewModel.uiState.value.senders.any {
                            message.contains(it, ignoreCase = true)
                        } -> SmsRetrievalResult.NoMatch

                        else -> SmsRetrievalResult.Success(message)
                    }
                }
            }

            // Cancelled, Empty and NoMatch results cause no action.
            if (result is SmsRetrievalResult.Success) {
                // If no four-digit code is found, the input and the screen state stay unchanged.
                extractOtp(result.message)?.let {
                    viewModel.otpInput.value = TextFieldValue(it)
                    viewModel.updateScreenState(ScreenState.NONE)
                }
            }
        }

        // The code is the first standalone four-digit number in the message.
        private fun extractOtp(message: String): String? {
            // Example: "Your code is 4821, valid 10 min" gives "4821", while "ref 123456" gives
            // null because the word boundaries reject digits inside a longer number.
            val otpPattern = Regex(pattern = "\\b(\\d{4})\\b")
            val result = otpPattern.find(message)
            return result?.value
        }
    }
}
