package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.ui.LoginSignupFieldUpdateAction
import app.login.ui.LoginFieldUpdateHandler
import app.login.ui.LoginSignupConfirmPasswordAction
import loginactions.LoginSignupFormAction
import app.login.ui.LoginSignupInputHandler
import app.login.ui.LoginSignupViewAction
import loginscreens.CreateAmahaAccountScreen
import screenactions.LoginTermsClickAction
import screenactions.SignInNavigationAction
import sharedactions.LoginSignupBackAction

/**
 * Every field and error comes from one createAccountFlow snapshot, so the form always renders a
 * consistent state. Handlers are shared classes told apart by their integer argument, so each
 * integer must stay paired with its callback.
 */
fun CreateAmahaAccountScreenComposable(
    navController: NavHostController,
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val viewModel = activity.viewModel
    val createAccountFlow = viewModel.createAccountFlow.collectAsState()


    CreateAmahaAccountScreen(
        recipient = createAccountFlow.value.recipient,
        countryCode = createAccountFlow.value.countryCode,
        recipientType = createAccountFlow.value.recipientType,
        firstname = createAccountFlow.value.firstNameField,
        firstNameError = createAccountFlow.value.firstNameFieldError,
        lastName = createAccountFlow.value.lastNameField,
        lastNameError = createAccountFlow.value.lastNameFieldError,
        isAbove18 = createAccountFlow.value.isAbove18Checked,
        isWhatsAppConsent = createAccountFlow.value.isWhatsappConsentChecked,
        isTermsAccepted = createAccountFlow.value.isTermsAndConditionsChecked,
        isTermsError = createAccountFlow.value.checkBoxError,
        loading = createAccountFlow.value.createAccountInProgress,
        onSignIn = SignInNavigationAction(navController, 14),
        onFirstNameChange = LoginSignupFieldUpdateAction(activity, 18),
        onlastNameChange = LoginSignupConfirmPasswordAction(activity, 1),
        onAge = LoginSignupInputHandler(activity, 1),
        onWhatsApp = LoginSignupViewAction(activity, 1),
        onTerms = LoginFieldUpdateHandler(activity, 1),
        onSubmit = LoginSignupFormAction(activity, 0),
        onBack = LoginSignupBackAction(activity, 8),
        onTermsClick = LoginTermsClickAction(activity, 15),
    )
}
