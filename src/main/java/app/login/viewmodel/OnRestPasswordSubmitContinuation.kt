/*
 * Checks the reset-password input in emailNumberAltState and sends a reset request for either a
 * phone number or an email. Input made only of digits is treated as a phone number, and anything
 * else as an email. Each check that fails writes an error message and returns before the
 * repository is called. On success the user is sent to ResetPasswordSentScreen. On failure the
 * server's message, or a generic one, is shown. isInvalidErrorMessage is true only while a request
 * is in flight.
 */
package app.login.viewmodel

import app.analytics.AnalyticsHelper
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.RecipientType
import kotlinx.coroutines.flow.update

// Validates the entered email or phone number and requests a password reset link.
internal class OnRestPasswordSubmitContinuation(
    private val viewModel: LoginSignupRevampViewModel
) {
    suspend fun invoke() {
        val stateFlow = viewModel.emailNumberAltState
        val isPhoneNumber: Boolean // it can be email or phone number
        // Whitespace-only input also counts as blank, and it returns before any analytics event is
        // logged.
        if (stateFlow.value.emailNumberField.text.isBlank()) {
            stateFlow.update {
                it.copy(
                    emailNumberErrorMessage = viewModel.getApplication<Application>().getApplicationContext().getString(R.string.empty_text_message)
                )
            }
            return
        }
        isPhoneNumber = TextUtils.isDigitsOnly(stateFlow.value.emailNumberField.text)

        AnalyticsHelper.logEvent("auth_reset_pw_click", Bundle().apply {
            putString("type", if (isPhoneNumber) "phone" else "email")
            putString("event_source", "android")
        })
        AnalyticsHelper.logEvent("fp_submit_click", null)

        // Clears any earlier error and raises isInvalidErrorMessage for the request; each later
        // path lowers it again.
        stateFlow.update {
            it.copy(
                emailNumberErrorMessage = "",
                isInvalidErrorMessage = true,
                recipientType = if (isPhoneNumber) RecipientType.PHONE else RecipientType.EMAIL
            )
        }
        if (isPhoneNumber) {
            // The entered length must be one of the country's allowed lengths, for example 10 in a
            // set holding 10. A missing country or phoneLength fails too, because null != true.
            if (stateFlow.value.selectedCountry?.phoneLength?.contains(stateFlow.value.emailNumberField.text.length) != true) {
                stateFlow.update {
                    it.copy(
                        emailNumberErrorMessage = viewModel.getApplication<Application>().getApplicationContext().getString(R.string.invalid_number_message),
                        isInvalidErrorMessage = false
                    )
                }
                return
            }
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(stateFlow.value.emailNumberField.text).matches() == false) {
                stateFlow.update {
                    it.copy(
                        emailNumberErrorMessage = viewModel.getApplication<Application>().getApplicationContext().getString(R.string.invalid_email_message),
                        isInvalidErrorMessage = false
                    )
                }
                return
            }
        }

        // Exactly one of email or phoneNumber is sent. The country code is the first phone entry
        // without "+", so "+44" becomes "44", falling back to "91".
        val res = viewModel.resetPasswordRepository.value.resetPassword(
            email = if (isPhoneNumber) null else stateFlow.value.emailNumberField.text,
            phoneNumber = if (isPhoneNumber) stateFlow.value.emailNumberField.text else null,
            countryCode = if (isPhoneNumber) (stateFlow.value.selectedCountry?.phone?.firstOrNull()?.removePrefix("+") ?: "91") else null
        )
        // The first value of the pair marks success; the second may hold a server message.
        if (res.first == true) {
            viewModel.navigateToScreen(LoginSignupRevampRoute.ResetPasswordSentScreen(
                isEmail = isPhoneNumber.not(),
                recipient = stateFlow.value.emailNumberField.text,
                countryCode = if (isPhoneNumber) stateFlow.value.selectedCountry?.phone?.firstOrNull()?.removePrefix("+") ?: "91" else ""
            ))
        } else {
            // A null or blank server message is replaced by the generic error string.
            stateFlow.update {
                it.copy(
                    emailNumberErrorMessage = res.second.takeUnless { message -> message.isNullOrBlank() }
                        ?: viewModel.getApplication<Application>().getApplicationContext().getString(R.string.error_message_generic)
                )
            }
        }
        // Runs after both success and failure, so the in-flight flag never stays raised.
        stateFlow.update {
            it.copy(isInvalidErrorMessage = false)
        }
    }
}
