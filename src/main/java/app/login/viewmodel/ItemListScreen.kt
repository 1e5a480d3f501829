/*
 * Checks a typed password, verifies it together with the typed email or phone number through
 * LoginRepository, and then opens the OTP screen, signs the user in, runs a handler or shows an
 * error message. The one suspend method reads its input from the view model's passwordState and
 * emailNumberState flows. It writes error text and a progress flag back to passwordState through
 * compare-and-set loops. An identifier made only of digits is handled as a phone number, and
 * anything else as an email.
 */
package app.login.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.callbacks2.CallbackDispatcher
import app.journal.ui.ActionHandler
import auth.LoginRepository
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginModel
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.MaskedDataModel
import com.dorrino.b2b.components.login.model.OTPType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The view model is both where input is read and where results go; the handler runs only when
 * verification fails and the repository reports that a business email exists.
 */
class ItemListScreen(
    private val viewModel: LoginSignupRevampViewModel,
    private val callback: ActionHandler
) {
    /**
     * Blank and short passwords return early after setting only passwordFieldError, so no request
     * starts and the progress flag is left as it was.
     */
    suspend fun submitPassword() {
        val passwordState = viewModel.passwordState
        val passwordValue = passwordState.value
        val inputValue = passwordValue.passwordField

        val emailNumberState = viewModel.emailNumberState
        val emailNumberValue = emailNumberState.value
        val emailNumberResult = emailNumberValue.emailNumberField.text.trim().toString()

        val isPhoneNumber = TextUtils.isDigitsOnly(emailNumberResult)

        // The checks below use the untrimmed text, but the trimmed text is sent, so "  abcdef"
        // passes the 8-character check and sends six characters.
        val trimmedPassword = inputValue.text.trim().toString()

        // Validate password not blank
        if (inputValue.text.isBlank()) {
            // Each loop rereads the current state and retries until no other writer changed it in
            // between, so only the named fields change and all other fields keep their latest
            // values.
            while (true) {
                val currentState = passwordState.value
                val errorMsg = viewModel.getApplication<Application>().applicationContext.getString(R.string.passwordEmpty)
                if (passwordState.compareAndSet(currentState, currentState.copy(passwordFieldError = errorMsg))) {
                    break
                }
            }
            return
        }

        // Validate password length >= 8
        if (inputValue.text.length < 8) {
            while (true) {
                val currentState = passwordState.value
                val errorMsg = viewModel.getApplication<Application>().applicationContext.getString(R.string.passwordLength)
                if (passwordState.compareAndSet(currentState, currentState.copy(passwordFieldError = errorMsg))) {
                    break
                }
            }
            return
        }

        // Set loading state
        while (true) {
            val currentState = passwordState.value
            // This clears any earlier error and marks the request in progress before the network
            // call.
            if (passwordState.compareAndSet(currentState, currentState.copy(passwordFieldError = "", passwordRequestInProgress = true))) {
                break
            }
        }

        val loginRepository = LoginRepository()
        val emailParam = if (isPhoneNumber) null else emailNumberResult
        val phoneParam = if (isPhoneNumber) emailNumberResult else null
        // Takes the selected country's first phone prefix without its '+', so "+44" becomes "44".
        // It falls back to "91" when there is no country or no prefix, and the email path sends
        // null.
        val countryCode = if (isPhoneNumber) {
            emailNumberState.value.selectedCountry?.phone?.firstOrNull()?.let {
                it.removePrefix("+")
            } ?: "91"
        } else null
        val countryName = if (isPhoneNumber) {
            emailNumberState.value.selectedCountry?.name.orEmpty()
        } else null

        val verifyPasswordResult = loginRepository.verifyPassword(
            email = emailParam,
            mobile = phoneParam,
            password = trimmedPassword,
            countryCode = countryCode,
            phoneCountry = countryName,
            context = viewModel.getApplication<Application>().applicationContext
        )

        val isVerified = verifyPasswordResult.model?.data
        // Success needs both a successful response and non-null data; a successful response
        // without data falls through to the error branch.
        if (verifyPasswordResult.isSuccessful && isVerified != null) {
            // A blank or null maskedNumber falls back to maskedEmail, while maskedEmail here comes
            // only from originalMaskedEmail.
            val maskedNumber = isVerified.maskedNumber?.takeIf { !it.isBlank() }
                ?: isVerified.maskedEmail?.takeIf { !it.isBlank() }
            val maskedEmail = isVerified.originalMaskedEmail?.takeIf { !it.isBlank() }

            val emailField = if (isPhoneNumber) emailNumberResult else null
            val phoneField = if (!isPhoneNumber) emailNumberResult else null
            val finalCountryCode = if (isPhoneNumber) {
                viewModel.emailNumberState.value.selectedCountry?.phone?.firstOrNull()?.let {
                    it.removePrefix("+")
                } ?: "91"
            } else null
            // Unlike the null passed to verifyPassword, the email path stores an empty country
            // name here.
            val finalCountryName = if (isPhoneNumber) {
                viewModel.emailNumberState.value.selectedCountry?.name.orEmpty()
            } else ""

            // phoneField holds the identifier when it is an email, emailField when it is a number.
            val loginModel = LoginModel(
                email = phoneField,
                otp = null,
                mobileOtp = null,
                emailOtp = null,
                originalEmailOtp = null,
                mobile = emailField,
                password = trimmedPassword,
                countryCode = finalCountryCode,
                country = finalCountryName
            )

            // Any masked contact means the account still needs OTP verification
            if ((!maskedNumber.isNullOrEmpty() || !maskedEmail.isNullOrEmpty())) {
                // The model is stored and the progress flag is cleared before navigating away.
                viewModel.loginModel = loginModel

                while (true) {
                    val currentState = passwordState.value
                    if (passwordState.compareAndSet(currentState, currentState.copy(passwordRequestInProgress = false))) {
                        break
                    }
                }

                // With originalMaskedEmail present, the route uses ORIGINAL_EMAIL and shows that
                // masked email. Otherwise it uses INFO_VERIFICATION_BLOCKING with the masked
                // number, e.g. maskedEmail null and maskedNumber "******3210" give that label and
                // that text.
                val otpTypeLabel = if (maskedEmail.isNullOrEmpty()) {
                    OTPType.INFO_VERIFICATION_BLOCKING.label
                } else {
                    OTPType.ORIGINAL_EMAIL.label
                }
                val otpDataLabel = if (maskedEmail.isNullOrEmpty()) {
                    if (maskedNumber.isNullOrEmpty()) "" else maskedNumber
                } else {
                    maskedEmail
                }

                // When both masked values exist, the view model also gets a number-based blocking
                // description, even though the route itself still uses ORIGINAL_EMAIL. Here an
                // email identifier gets code "91" rather than null.
                if (!maskedNumber.isNullOrEmpty() && !maskedEmail.isNullOrEmpty()) {
                    val otpType = OTPType.INFO_VERIFICATION_BLOCKING.label
                    val isOriginal = !isPhoneNumber
                    val code = if (isPhoneNumber) {
                        emailNumberState.value.selectedCountry?.phone?.firstOrNull()?.let {
                            it.removePrefix("+")
                        } ?: "91"
                    } else "91"
                    val country = if (isPhoneNumber) {
                        emailNumberState.value.selectedCountry?.name.orEmpty()
                    } else ""

                    viewModel.maskedData = MaskedDataModel(
                        otpFlowType = otpType,
                        maskedInfoString = maskedNumber,
                        recipient = emailNumberResult,
                        isEmail = isOriginal,
                        recipientPhoneCountryCode = code,
                        recipientPhoneCountry = country,
                        shouldSendWhatsappConsent = false
                    )
                }

                // The route works out the country code and country name the same way as the
                // request did, except that the email path uses "91" and "".
                viewModel.navigateToScreen(
                    LoginSignupRevampRoute.EnterOTPScreen(
                        otpFlowType = otpTypeLabel,
                        isEmail = !isPhoneNumber,
                        recipient = emailNumberResult,
                        recipientPhoneCountryCode = if (isPhoneNumber) {
                            emailNumberState.value.selectedCountry?.phone?.firstOrNull()?.let {
                                it.removePrefix("+")
                            } ?: "91"
                        } else "91",
                        recipientPhoneCountry = if (isPhoneNumber) {
                            emailNumberState.value.selectedCountry?.name.orEmpty()
                        } else "",
                        maskedInfoString = otpDataLabel,
                        shouldSendWhatsappConsent = false
                    )
                )
            } else {
                // With no masked contact, sign-in goes ahead directly, and each result is handed
                // to a new CallbackDispatcher built from the view model and 15.
                viewModel.signInExistingUser(
                    loginModel = loginModel,
                    isOptionalVerification = false,
                    isFallback = false,
                    onResult = { CallbackDispatcher(viewModel, 15).invoke(it) }
                )
            }
        } else {
            // Every failure first clears the progress flag, so the input becomes active again
            // before the consent path or the message path runs.
            while (true) {
                val currentState = passwordState.value
                if (passwordState.compareAndSet(currentState, currentState.copy(passwordRequestInProgress = false))) {
                    break
                }
            }
            if (!verifyPasswordResult.isSuccessful && verifyPasswordResult.isB2BEmailExists == true) {
                viewModel.setWhatsappConsent(true)
                // The handler runs on the main dispatcher in viewModelScope, separate from the
                // caller's coroutine.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    callback.invoke()
                }
            } else {
                // The message comes from the server status message if present, then the
                // repository's errorMessage, and finally the generic oops string.
                val fallbackMessage = verifyPasswordResult.model?.status?.message
                    ?: verifyPasswordResult.errorMessage
                    ?: viewModel.getApplication<Application>().applicationContext.getString(R.string.oops_message)
                viewModel.showMessage(fallbackMessage, false)
            }
        }
    }
}
