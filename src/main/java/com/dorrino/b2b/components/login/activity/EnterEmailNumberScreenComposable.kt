package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.ui.CountrySelectHandler
import app.login.ui.LoginFieldClearAction
import app.login.ui.LoginFieldUpdateHandler
import app.login.ui.LoginSignupGoogleOrEmailAction
import app.login.ui.LoginSignupSocialLoginOrCallAction
import app.login.ui.LoginTextChangeHandler
import app.login.ui2.EnterEmailNumberScreen
import profile.revamp.navigation.NavigateBackAction
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import kotlinx.coroutines.flow.update

/**
 * Builds the destination content for the email-or-number screen. Each render reads the latest
 * value of three view model flows, so an emission on any of them redraws the screen. Most handlers
 * are built with the activity or nav controller plus an integer, which selects the behaviour inside
 * that shared handler class. Changing an integer changes which action runs, even though the
 * handler type stays the same. The SSO option shows only while SSO is enabled.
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
        emailNumberField = emailNumberFlow.value.emailNumberField,
        emailNumberError = emailNumberFlow.value.emailNumberFieldError,
        showCallOption = emailNumberFlow.value.isMoreOptionsVisible,
        isProceedButtonActionLoading = emailNumberFlow.value.emailNumberRequestInProgress,
        screenUiState = emailNumberScreenFlow.value.copy(showSSOOption = emailNumberScreenFlow.value.showSSOOption && ssoEnabledFlow.value),
        showEmailUnverifiedDialog = false,
        showCountryCodeBottomSheet = emailNumberFlow.value.isCountryCodeBottomSheetVisible,
        searchField = emailNumberFlow.value.searchField,
        countryData = emailNumberFlow.value.countryData,
        selectedCountryData = emailNumberFlow.value.selectedCountry,

        onSearchCountryCodeValueChange = LoginFieldUpdateHandler(activity, 2),
        onCountryCodeSelected = CountrySelectHandler(activity, 0),
        onBackButtonClick = NavigateBackAction(navController, 0),
        onHeaderActionClick = NavigateBackAction(navController, 2),
        onFacebookButtonClick = LoginSignupSocialLoginOrCallAction(activity, 1),
        onEmailOrNumberValueChange = LoginTextChangeHandler(activity, 0),
        onProceedButtonClick = { viewModel.submitEmailNumber() },
        onCallButtonClick = LoginSignupSocialLoginOrCallAction(activity, 2),
        onGoogleButtonClick = LoginSignupGoogleOrEmailAction(activity, 1),
        onSSOButtonClick = { viewModel.navigateToScreen(LoginSignupRevampRoute.SSOScreen) },
        onEmailUnverifiedDialogDismiss = {},
        onContactSupportClick = LoginSignupGoogleOrEmailAction(activity, 2),
        onCountryCodeClick = {
            viewModel.emailNumberState.update { it.copy(isCountryCodeBottomSheetVisible = !it.isCountryCodeBottomSheetVisible) }
        },
        onClearContryCodeSearch = LoginFieldClearAction(activity, 1)
    )
}
