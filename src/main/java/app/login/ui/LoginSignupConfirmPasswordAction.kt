/*
 * Turns auth-screen input into view model state changes, and the action number fixed at
 * construction picks the branch for every call. Action 0 stores a confirm-password edit, action 1
 * passes a Boolean to setCreatingAccount, and any other number applies a chosen CountryData to
 * emailNumberAltStateFlow, logs the choice and refreshes the continue button. The untyped argument
 * is cast to the type its branch expects, so a value of the wrong type throws.
 */
package app.login.ui

import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.AnalyticsHelper
import app.profile.validation.FieldStatus
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.flow.update

class LoginSignupConfirmPasswordAction(
    val activity: LoginSignupRevampActivity,
    val action: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val textFieldValue = value as TextFieldValue
                activity.viewModel.run {
                    // Edits longer than 32 characters are dropped. For example, a 33-character
                    // paste leaves password2Field at the value currently held in
                    // createPasswordState, while the status still becomes TYPING.
                    createPasswordState.update {
                        it.copy(
                            status = FieldStatus.TYPING,
                            password2Field = if(textFieldValue.annotatedString.text.length<=32)textFieldValue else createPasswordState.value.password2Field
                        )
                    }
                }
            }
            1 -> {
                activity.viewModel.setCreatingAccount(value as Boolean)
            }
            else -> {
                val selectedCountry = value as CountryData
                activity.viewModel.run {
                    // The sheet is closed and numberField is cleared in the same update, so a
                    // number typed under the previous country does not stay with the new one.
                    emailNumberAltStateFlow.update {
                        it.copy(
                            isCountryCodeBottomSheetVisible = false,
                            numberField = TextFieldValue(""),
                            selectedCountry = selectedCountry
                        )
                    }
                    AnalyticsHelper.logEvent(
                        "selected_country_code",
                        Bundle().apply {
                            putString(
                                "current_country",
                                getCountryNameByIso(LocationPersistence.currentCountry)
                            )
                            putString("selected_country", selectedCountry.name)
                            putString("source", "auth_screen")
                        })
                    // This runs after the state update, so the button state is worked out with the
                    // newly selected country.
                    updateContinueButtonState(isAltFlow = true, country = selectedCountry)
                }
            }
        }
    }
}
