package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.ui.CountrySelectHandler
import app.login.ui.LoginFieldClearAction
import app.login.ui.LoginFieldUpdateHandler
import app.login.ui.LoginResetAction
import app.login.ui.LoginSignupClickAction
import app.login.ui.LoginSignupCountryCodeAction
import app.login.ui.LoginSignupGoogleOrEmailAction
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.LoginSignupSocialLoginOrCallAction
import app.login.ui.LoginSignupStateAction
import app.login.ui.LoginSupportActions
import app.login.ui.LoginTextChangeHandler
import app.login.ui2.EnterEmailNumberScreen
import profile.revamp.navigation.NavigateBackAction
import app.ui.actions.AuthActionRunner

/**
 * Builds the destination content for the email-or-number screen. Each render reads the latest
 * value of three view model flows, so an emission on any of them redraws the screen. Every handler
 * is built with the activity or nav controller plus an integer, which selects the behaviour inside
 * that shared handler class. Changing an integer changes which action runs, even though the
 * handler type stays the same.
 */
fun EnterEmailNumberScreenComposable(
    navController: NavHostController,
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val viewModel = activity.viewModel
    val emailNumberFlow = viewModel.emailNumberFlow.collectAsState()
    val emailNumberScreenFlow = viewModel.emailNumberScreenFlow.collectAsState()
    val ssoEnabledFlow = viewModel.ssoEnabledFlow.collectAsState()


    EnterEmailNumberScreen(
        emailNumberState = emailNumberFlow.value.emailNumberField,
        emailNumberStateFieldError = emailNumberFlow.value.emailNumberFieldError,
        isMoreOptionsVisible = emailNumberFlow.value.isMoreOptionsVisible,
        emailNumberRequestInProgress = emailNumberFlow.value.emailNumberRequestInProgress,
        emailNumberScreenState = emailNumberScreenFlow.value,
        isSSOEnabled = ssoEnabledFlow.value,
        isBottomSheetVisible = emailNumberFlow.value.isCountryCodeBottomSheetVisible,
        searchField = emailNumberFlow.value.searchField,
        countryList = emailNumberFlow.value.countryData,
        selectedCountry = emailNumberFlow.value.selectedCountry,

        onValueChange = LoginTextChangeHandler(activity, 0),
        onClear = LoginFieldClearAction(activity, 0),
        onSupportClick = NavigateBackAction(navController, 2),
        onContinueClick = LoginSignupClickAction(activity, 1),
        onCallSignUpClick = LoginResetAction(activity, 1),
        onGoogleSelect = LoginFieldUpdateHandler(activity, 0),
        onCall = LoginSupportActions(activity, 0),
        openWhatsApp = LoginSignupSocialLoginOrCallAction(activity, 1),
        openSms = LoginSignupGoogleOrEmailAction(activity, 1),
        openEmail = AuthActionRunner(activity, 10),
        onBackClick = LoginSignupNavigationAction(activity, 1),
        onCountryClick = LoginSignupStateAction(activity, 1),
        onSearchFieldChange = LoginSignupCountryCodeAction(activity, 1),
        onCountrySelect = CountrySelectHandler(activity, 0)

    )
}
