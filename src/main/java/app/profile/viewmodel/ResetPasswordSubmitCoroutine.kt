/*
 * Sends a reset-password request for the address or number in the shared input field; isPhone
 * decides which. On success it stores the recipient and country code in passwordState, clears the
 * field, pops back to PasswordScreen and sets the password-change flag. On failure it shows the
 * repository's message, or a generic one, as the field error. Both paths clear
 * emailNumberRequestInProgress.
 */
package app.profile.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import kotlinx.coroutines.flow.update
import profile.revamp.navigation.ProfileRevampRoutes.PasswordScreen

internal suspend fun ProfileRevampParentViewModel.resetPasswordSubmitCoroutine(isPhone: Boolean) {
    val accountRepository = lazyAccountRepository.value
    val resetPasswordState = resetPasswordState
    // Exactly one of email and phoneNumber is non-null, and countryCode is set only for phone.
    val email =
        if (isPhone) null else resetPasswordState.value.emailNumberField.text
    val phoneNumber =
        if (isPhone) resetPasswordState.value.emailNumberField.text else null
    // "+91" becomes "91". A missing country or an empty prefix list also gives "91".
    val countryCode = if (isPhone) {
        resetPasswordState.value.selectedCountry?.phone?.firstOrNull()
            ?.removePrefix("+") ?: "91"
    } else {
        null
    }
    val (isResetVerified, errorMessage) = accountRepository.resetPassword(
        email = email,
        phoneNumber = phoneNumber,
        countryCode = countryCode
    )
    if (isResetVerified) {
        // The recipient must be read before the field is cleared below. For email, the country
        // code is stored as an empty string.
        passwordState.update {
            it.copy(
                resetPasswordRecipient = resetPasswordState.value.emailNumberField.text,
                resetPasswordCountryCode = if (isPhone) {
                    resetPasswordState.value.selectedCountry?.phone?.firstOrNull()
                        ?.removePrefix("+") ?: "91"
                } else {
                    ""
                },
            )
        }
        resetPasswordState.update {
            it.copy(
                emailNumberField = TextFieldValue(""),
                emailNumberRequestInProgress = false
            )
        }
        popBackStackToScreen(
            PopBackStackState(
                PasswordScreen,
                inclusive = false
            )
        )
        setPasswordChangeFlag(flag = true)
    } else {
        // A null or blank error message falls back to the generic snackbar string.
        resetPasswordState.update {
            it.copy(
                emailNumberFieldError = errorMessage?.takeIf { message -> message.isNotBlank() }
                    ?: application.applicationContext.getString(R.string.snackbar_generic_error_message),
                emailNumberRequestInProgress = false
            )
        }
    }
}
