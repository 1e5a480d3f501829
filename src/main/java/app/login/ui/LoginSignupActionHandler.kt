package app.login.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import kotlinx.coroutines.flow.update
import login.profilepin.PinScreenEvent
import login.profilepin.SetProfilePinState
import com.dorrino.b2b.components.login.model.CountryData

/**
 * One handler type serves several callbacks; actionType picks the branch and the cast of p1 must
 * match it, or a ClassCastException is thrown.
 */
class LoginSignupActionHandler(val activity: LoginSignupRevampActivity, val actionType: Int = 0) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                // The dialog's boolean result is not used; the picker state is reset either way.
                p1 as Boolean
                activity.viewModel.profilePickerState.update {
                    it.copy(isLoading = false, isLogoutDialogVisible = false)
                }
            }

            1 -> {
                val phone = p1 as TextFieldValue
                activity.viewModel.updateMissingPhone(phone)
            }

            2 -> {
                val viewModel = activity.viewModel
                when (val event = p1 as PinScreenEvent) {
                    // Clearing the pin restarts profile pin setup instead of just emptying the
                    // field.
                    PinScreenEvent.OnClear -> {
                        viewModel.setUpProfilePin()
                    }

                    is PinScreenEvent.OnPinValueChange -> {
                        // Typing clears any earlier error message so a stale error is not shown
                        // against new input.
                        viewModel.profileErrorState.update { it.copy(otpText = event.otpText, errorMessage = "") }
                    }

                    PinScreenEvent.OnSubmit -> {
                        viewModel.navigateBackFromAddChild()
                    }
                }
            }

            else -> {
                val lastName = p1 as TextFieldValue
                activity.viewModel.updateLastName(lastName)
            }
        }
    }

    /** Back from the PIN screen: the screen's remembered back action. */
    fun onBackPressed(backAction: () -> Unit) {
        backAction()
    }

    /** A PIN edit, sent on as the typing event. */
    fun onOtpChanged(otpText: TextFieldValue) {
        invoke(PinScreenEvent.OnPinValueChange(otpText))
    }

    /**
     * Continue with the PIN typed in [state]: once all six digits are in, the set-up runs (the
     * clear event, setUpProfilePin), as app.actions.ActionLambda's last kind does for this screen.
     */
    fun onContinue(state: SetProfilePinState) {
        if (state.isOtpComplete) invoke(PinScreenEvent.OnClear)
    }
}

/**
 * A country picked in the country-code sheet: it becomes the selected country and the sheet
 * closes. Kind 0 is the email-or-number screen's sheet; any other kind the stand-alone sheet
 * screen, which also empties its search.
 */
class CountrySelectHandler(val activity: LoginSignupRevampActivity, val kind: Int) : (CountryData) -> Unit {
    override fun invoke(country: CountryData) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> viewModel.emailNumberState.update { it.copy(selectedCountry = country, isCountryCodeBottomSheetVisible = false) }
            else -> viewModel.emailNumberState.update {
                it.copy(
                    selectedCountry = country,
                    isCountryCodeBottomSheetVisible = false,
                    searchField = androidx.compose.ui.text.input.TextFieldValue(""),
                    countryData = viewModel.countryList
                )
            }
        }
    }
}

/** Back from a sign-in screen, as the system back button would go. */
class LoginBackAction(val activity: LoginSignupRevampActivity, val kind: Int = 0) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

/**
 * Clear buttons on the sign-in screens. Kind 0 empties the email-or-number field and its error;
 * any other kind empties the country search and shows the whole country list again.
 */
class LoginFieldClearAction(val activity: LoginSignupRevampActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> viewModel.emailNumberState.update { it.copy(emailNumberField = TextFieldValue(""), emailNumberFieldError = "") }
            else -> viewModel.emailNumberState.update { it.copy(searchField = TextFieldValue(""), countryData = viewModel.countryList) }
        }
    }
}

/**
 * Kind 0: the Google option was chosen, so Google sign-in starts as a login. Kind 1: the terms
 * check box (value is the Boolean). Any other kind: the country search field changed (value is
 * the TextFieldValue), and the list shows the countries matching it.
 */
class LoginFieldUpdateHandler(val activity: LoginSignupRevampActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> viewModel.startGoogleSignIn(true)
            1 -> viewModel.setTermsChecked(value as Boolean)
            else -> {
                val search = value as TextFieldValue
                viewModel.emailNumberState.update { it.copy(searchField = search, countryData = viewModel.filterCountries(search.text)) }
            }
        }
    }
}

/**
 * Text changes on the sign-in screens. Kind 0 is the email-or-number field (typing clears its
 * error); any other kind is the first-name field.
 */
class LoginTextChangeHandler(val activity: LoginSignupRevampActivity, val kind: Int) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> viewModel.emailNumberState.update { it.copy(emailNumberField = value, emailNumberFieldError = "") }
            else -> viewModel.updateFirstName(value)
        }
    }
}

/**
 * Kind 0: the password field changed (value is the TextFieldValue; typing clears its error). Any
 * other kind: the over-18 check box (value is the Boolean).
 */
class PasswordFieldHandler(val activity: LoginSignupRevampActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> viewModel.passwordState.update { it.copy(passwordField = value as TextFieldValue, passwordFieldError = "") }
            else -> viewModel.setAbove18Checked(value as Boolean)
        }
    }
}
