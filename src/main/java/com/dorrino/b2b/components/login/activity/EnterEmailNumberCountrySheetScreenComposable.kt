/*
 * Renders the email-or-number entry screen with its country-code sheet from one
 * emailNumberCountryFlow snapshot, and picks which of two integer values the screen receives as
 * emailNumberString. The choice depends on whether a country is selected, whether its alpha-2 code
 * is "IN", whether the typed text is all digits, and what LocationPersistence.isIndianUser
 * reports. Handlers are shared classes told apart by their integer argument, so each integer must
 * stay paired with its callback.
 */
package com.dorrino.b2b.components.login.activity

import android.text.TextUtils
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dorrino.b2b.persistence.LocationPersistence
import app.login.ui.CountrySelectHandler
import app.login.ui.LoginFieldClearAction
import app.login.ui.LoginFieldUpdateHandler
import app.login.ui.LoginSignupConfirmPasswordAction
import loginactions.LoginSignupFormAction
import app.login.ui.LoginSignupInputHandler
import loginscreens.EnterEmailNumberCountrySheetScreen
import profile.revamp.navigation.NavBackActions

/**
 * phoneNumberSelected is true whenever any country is selected, whatever the text holds. Each
 * emission redraws the field, sheet, search and list together.
 */
fun EnterEmailNumberCountrySheetScreenComposable(
    navController: NavHostController,
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val viewModel = activity.viewModel
    val emailNumberFlow = viewModel.emailNumberCountryFlow.collectAsState()
    val isPhoneNumberSelected = emailNumberFlow.value.selectedCountry
    val isDigitsOnly = TextUtils.isDigitsOnly(emailNumberFlow.value.emailNumberField.text)
    val isIndianUser = LocationPersistence.isIndianUser()

    EnterEmailNumberCountrySheetScreen(
        countryNumber = emailNumberFlow.value.emailNumberField,
        countryError = emailNumberFlow.value.emailNumberFieldError,
        countryLoading = emailNumberFlow.value.emailNumberRequestInProgress,
        emailNumberString = getEmailNumberString(
            phoneNumberSelected = isPhoneNumberSelected != null,
            isIso2 = isPhoneNumberSelected?.iso?.alpha2 == "IN",
            isDigestOnly = isDigitsOnly,
            isIndian = isIndianUser
        ),
        selectedCountry = emailNumberFlow.value.selectedCountry,
        isBottomSheetVisible = emailNumberFlow.value.isCountryCodeBottomSheetVisible,
        searchField = emailNumberFlow.value.searchField,
        countryList = emailNumberFlow.value.countryData,
        onCountrySelect = CountrySelectHandler(activity, 1),
        onClear = LoginFieldClearAction(activity, 1),
        onLogin = LoginSignupConfirmPasswordAction(activity, 2),
        onSignUp = LoginSignupInputHandler(activity, 2),
        onBackClick = NavBackActions(navController, 1),
        onValueChange = LoginFieldUpdateHandler(activity, 2),
        onSearchFieldChange = LoginSignupFormAction(activity, 1)
    )
}

/**
 * The two branches mirror each other: with a country selected, 2132019556 needs non-Indian digits;
 * without one, it needs digits from a non-Indian user.
 */
private fun getEmailNumberString(
    phoneNumberSelected: Boolean,
    isIso2: Boolean,
    isDigestOnly: Boolean,
    isIndian: Boolean
): Int {
    return if (phoneNumberSelected) {
        // Example: selected "US" with text "98765" gives 2132019556, while "IN" or text "abc"
        // gives 2132019555.
        if (isIso2 || !isDigestOnly) {
            2132019555
        } else {
            2132019556
        }
    } else {
        // Example: no country and "98765" gives 2132019556 for a non-Indian user, but 2132019555
        // for an Indian one.
        if (isDigestOnly && !isIndian) {
            2132019556
        } else {
            2132019555
        }
    }
}
