/*
 * Validates the single email-or-phone field on submit and reports each problem through the field's
 * error text. Valid input goes either to the SSO domain check or to the OTP screen. The
 * constructor flags set the accepted input: allowPhone and allowEmail gate each kind, requireEmail
 * rejects any input that is not all digits, and isSsoEligible enables the SSO branch. The checks
 * run in a fixed order, and each failure writes an error and returns, so every later check assumes
 * the earlier ones passed.
 */
package app.login.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Patterns
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.components.login.model.RecipientType
import app.analytics.AnalyticsHelper
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.update

internal class EmailNumberSubmit(private val viewModel: LoginSignupRevampViewModel, private val allowPhone: Boolean, private val allowEmail: Boolean, private val requireEmail: Boolean, private val isSsoEligible: Boolean) {
    suspend fun run() {
        val applicationContext = viewModel.getApplication<Application>().applicationContext
        val sharedFlow = viewModel._emailNumberState
        val value = sharedFlow.value
        val safeTrim = value.emailNumberField.text.trim().toString()
        val isDigitsOnly = TextUtils.isDigitsOnly(safeTrim)
        val isInputEmail = Patterns.EMAIL_ADDRESS.matcher(safeTrim).matches()
        val isInputPhone = allowPhone && isDigitsOnly
        val isValidEmail = allowEmail && isInputEmail
        // This runs before analytics and before the blank check. TextUtils.isDigitsOnly returns
        // true for an empty string, so blank input passes here and reaches the blank check below.
        if (requireEmail && !isDigitsOnly) {
            val string = applicationContext.getString(R.string.enter_valid_phone)
            sharedFlow.update { it.copy(emailNumberFieldError = string) }
            return
        }
        // The click is logged before the blank check, so empty submissions are counted too. The
        // type is "phone" only when phone input is allowed and the input is all digits.
        val bundle = bundleOf("event_source" to "android")
        bundle.putString("type", if (isInputPhone) "phone" else "email")
        bundle.putString("source", "app_signup")
        AnalyticsHelper.logEvent("auth_cta_click", bundle)
        if (safeTrim.isBlank()) {
            // For blank input, the phone message is used when requireEmail is set, the email
            // message when SSO and email are both allowed, and the generic empty message
            // otherwise.
            var resId = R.string.enter_valid_phone
            if (!requireEmail) {
                resId = if (isSsoEligible && allowEmail) R.string.enter_valid_email else R.string.empty_email_number
            }
            val string = applicationContext.getString(resId)
            sharedFlow.update { it.copy(emailNumberFieldError = string) }
            return
        }
        // This clears any old error and marks the request in progress; each later failure resets
        // the flag together with its error.
        sharedFlow.update { it.copy(emailNumberFieldError = "", emailNumberRequestInProgress = true) }
        if (isInputPhone) {
            val selectedCountry = sharedFlow.value.selectedCountry
            val phoneLength = selectedCountry?.phoneLength
            // A missing country or length set gives null, which is not true, so the input is
            // rejected. For example, if phoneLength holds only 10, a 9-digit entry fails.
            if (phoneLength?.contains(safeTrim.length) != true) {
                val string = applicationContext.getString(R.string.enter_valid_phone)
                sharedFlow.update { it.copy(emailNumberFieldError = string, emailNumberRequestInProgress = false) }
                return
            }
        }
        // This is reached by non-digit input that is not a valid email, by a valid email when
        // email is not allowed, or by digits when phone is not allowed.
        if (!(isInputPhone || isValidEmail)) {
            val string = applicationContext.getString(R.string.enter_valid_email)
            sharedFlow.update { it.copy(emailNumberFieldError = string, emailNumberRequestInProgress = false) }
            return
        }
        sharedFlow.update { it.copy(emailNumberRequestInProgress = false, recipientType = if (isInputPhone) RecipientType.PHONE else RecipientType.EMAIL) }
        // Input, including a phone number, goes to the domain check instead of OTP only when SSO
        // is eligible, requireEmail is off and the SSO option is shown. isEmailNumberFlow records
        // which path was taken.
        if (isSsoEligible && !requireEmail && viewModel._emailNumberScreenState.value.showSSOOption) {
            viewModel.isEmailNumberFlow = true
            viewModel.checkSsoDomain(safeTrim)
            return
        }
        viewModel.isEmailNumberFlow = false
        val selectedCountry = sharedFlow.value.selectedCountry
        // isEmail is just the negation of the phone check, because reaching here means one of the
        // two passed. The country code is the first listed prefix without "+", so "+44" becomes
        // "44"; for email input or a missing prefix it falls back to "91".
        viewModel.navigateToScreen(
            LoginSignupRevampRoute.EnterOTPScreen(
                otpFlowType = OTPType.AUTH_START.label,
                isEmail = isInputPhone.not(),
                recipient = safeTrim,
                recipientPhoneCountryCode = (if (isInputPhone) selectedCountry?.phone?.firstOrNull()?.removePrefix("+") else null) ?: "91",
                recipientPhoneCountry = if (isInputPhone) selectedCountry?.name ?: "" else "",
                shouldSendWhatsappConsent = false
            )
        )
    }
}
