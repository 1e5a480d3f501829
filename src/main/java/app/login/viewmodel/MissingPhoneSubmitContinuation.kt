/*
 * Handles submit on the missing-phone screen. It first logs a click event tagged b2b or b2c, then
 * checks that the number is non-blank, digits only and of a length the selected country allows.
 * Any failed check sets the same error string and returns without navigating. On success it clears
 * the error and opens the OTP screen for a phone recipient.
 */
package app.login.viewmodel

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.OTPType
import kotlinx.coroutines.flow.update

class MissingPhoneSubmitContinuation(
    private val viewModel: LoginSignupRevampViewModel,
) {

    suspend fun invoke() {
        AnalyticsHelper.logEvent(
            "auth_contact_add_click",
            Bundle().apply {
                putString("user_type", if (viewModel.isB2BUser()) "b2b" else "b2c")
                putString("type", "phone")
            })
        val state = viewModel.missingPhoneState
        if (state.value.missingInfoField.text.isBlank()) {
            state.update {
                it.copy(
                    missingInfoFieldError = viewModel.getApplication<Application>().applicationContext.getString(R.string.missing_number_field_error)
                )
            }
            return
        }
        // The selected country's phoneLength must contain the text length, and with no country
        // selected this is false. For example, if phoneLength holds only 10, a 9-digit entry is
        // rejected.
        val phoneNumberValid = state.value.selectedCountry?.phoneLength?.contains(
            state.value.missingInfoField.text.length
        ) ?: false

        // isDigitsOnly rejects "+", spaces and dashes, so the number must be typed without its
        // country code.
        if (!TextUtils.isDigitsOnly(state.value.missingInfoField.text) || !phoneNumberValid) {
            state.update {
                it.copy(
                    missingInfoFieldError = viewModel.getApplication<Application>().applicationContext.getString(R.string.missing_number_field_error)
                )
            }
            return
        }
        state.update {
            it.copy(
                missingInfoFieldError = ""
            )
        }
        // The country code is the country's first dialling code without its "+", so "+44" becomes
        // "44", falling back to "91" when no country or code exists. Consent is sent only if the
        // user has not opted out of WhatsApp.
        viewModel.navigateToScreen(
            LoginSignupRevampRoute.EnterOTPScreen(
                otpFlowType = OTPType.INFO_MISSING.label,
                isEmail = false,
                recipient = state.value.missingInfoField.text,
                recipientPhoneCountryCode = state.value.selectedCountry?.phone?.firstOrNull()?.removePrefix("+")
                    ?: "91",
                recipientPhoneCountry = state.value.selectedCountry?.name ?: "",
                shouldSendWhatsappConsent = !viewModel.isWhatsappOptedOut
            )
        )
    }
}
