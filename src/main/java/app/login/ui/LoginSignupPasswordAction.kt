/*
 * Handles password, last-name and country-sheet input on the auth screen, with the branch fixed by
 * the action number. Action 0 writes the first password into createPasswordState and adds a
 * PasswordValidation only when the passwordRules flag in deepLinkConfigFlow is set. Action 1
 * forwards to updateLastName. Any other number toggles the country-code sheet in
 * emailNumberAltStateFlow and may log the change. Both password paths cap the field at 32
 * characters and mark the status TYPING.
 */
package app.login.ui

import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.AnalyticsHelper
import app.profile.validation.FieldStatus
import validation.PasswordValidation
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.flow.update

class LoginSignupPasswordAction(
    val activity: LoginSignupRevampActivity,
    val action: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val textFieldValue = value as TextFieldValue
                activity.viewModel.run {
                    val isEnforcePasswordRules =
                        deepLinkConfigFlow.value.passwordRules
                    if (isEnforcePasswordRules) {
                        createPasswordState.update {
                            val pw1 = textFieldValue.annotatedString.text
                            // Last flag: no digit, or digits without any non-alphanumeric character
                            val validation = PasswordValidation(
                                3,
                                pw1.length < 8,
                                !pw1.any { it.isUpperCase() } or !pw1.any { it.isLowerCase() },
                                !pw1.matches(Regex(".*\\d.*")) || pw1.matches(Regex("[A-Za-z\\d]*"))
                            )
                            // Over 32 characters, password1Field keeps the value currently in
                            // createPasswordState, while the validation is still computed from the
                            // typed text.
                            it.copy(
                                status = FieldStatus.TYPING,
                                password1Field = if (pw1.length <= 32)textFieldValue else createPasswordState.value.password1Field,
                                validation = validation
                            )
                        }
                    } else {
                        createPasswordState.update {
                            it.copy(
                                status = FieldStatus.TYPING,
                                password1Field = if(textFieldValue.annotatedString.text.length<=32) textFieldValue else  createPasswordState.value.password1Field
                            )
                        }
                    }
                }
            }
            1 -> {
                activity.viewModel.updateLastName(value as TextFieldValue)
            }
            else -> {
                val shouldOpen = value as Boolean
                val currentState = activity.viewModel.emailNumberAltStateFlow
                val isVisible = currentState.value.isCountryCodeBottomSheetVisible
                // Visibility is flipped from the value read above, and shouldOpen only controls
                // the event. Unlike LoginSignupCountryCodeAction, this toggles
                // emailNumberAltStateFlow.
                currentState.update {
                    it.copy(
                        isCountryCodeBottomSheetVisible = !isVisible
                    )
                }
                if (shouldOpen) {
                    AnalyticsHelper.logEvent(
                        "change_country_code",
                        Bundle().apply {
                            putString(
                                "current_country",
                                activity.viewModel.getCountryNameByIso(LocationPersistence.currentCountry)
                            )
                            putString("selected_country", currentState.value.selectedCountry?.name)
                            putString("source", "auth_screen")
                        })
                }
            }
        }
    }
}
