/*
 * Validates the missing-email field and returns early with an error string if the text is blank or
 * is not a well-formed address. On success it clears the error and opens the OTP screen in the
 * info-missing flow, with the typed email as recipient.
 */
package app.login.viewmodel

import android.app.Application
import android.util.Patterns
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.OTPType
import kotlinx.coroutines.flow.update

class MissingEmailSubmitContinuation(
    private val viewModel: LoginSignupRevampViewModel,
) {

    suspend fun invoke() {

        val state = viewModel.missingInfoState

        // Whitespace-only text such as "  " counts as blank.
        if (state.value.missingInfoField.text.isBlank()) {
            state.update {
                it.copy(
                    missingInfoFieldError = viewModel.getApplication<Application>().applicationContext.getString(R.string.missing_info_field_error)
                )
            }
            return
        }
        // Uses Android's built-in email pattern on the untrimmed text, so an address with leading
        // or trailing spaces fails here.
        if (!Patterns.EMAIL_ADDRESS.matcher(state.value.missingInfoField.text)
                .matches()
        ) {
            state.update {
                it.copy(
                    missingInfoFieldError = viewModel.getApplication<Application>().applicationContext.getString(R.string.missing_info_field_error)
                )
            }
            return
        }
        // Clears an error left by an earlier failed submit before leaving the screen.
        state.update {
            it.copy(
                missingInfoFieldError = ""
            )
        }
        // WhatsApp consent is never requested for an email recipient.
        viewModel.navigateToScreen(
            LoginSignupRevampRoute.EnterOTPScreen(
                otpFlowType = OTPType.INFO_MISSING.label,
                isEmail = true,
                recipient = state.value.missingInfoField.text,
                shouldSendWhatsappConsent = false
            )
        )
    }
}
