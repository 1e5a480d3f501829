package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import formactions.WhatsAppConsentAction
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.LoginSignupStateAction
import app.login.ui.LoginSignupTextHandler
import loginactions.LoginTermsToggleAction
import app.login.ui.LoginTextChangeHandler
import app.login.ui.PasswordFieldHandler
import loginscreens.CreateAmahaAccountWithImageScreen
import screenactions.CreateAccountSignInAction
import screenactions.ResultHandler

/**
 * Same form as the plain account screen, plus the image and the isSignUp flag. onBack receives the
 * State holder itself rather than its value. It can therefore read the value current at click time
 * instead of the value from this render.
 */
fun CreateAmahaAccountWithImageScreenComposable(
    navController: NavHostController,
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->

    val viewModel = activity.viewModel
    val createAccountFlow = viewModel.createAccountFlow.collectAsState()

    CreateAmahaAccountWithImageScreen(
        recipient = createAccountFlow.value.recipient,
        imageUri = createAccountFlow.value.imageString,
        countryCode = createAccountFlow.value.countryCode,
        recipientType = createAccountFlow.value.recipientType,
        firstName = createAccountFlow.value.firstNameField,
        firstNameError = createAccountFlow.value.firstNameFieldError,
        lastName = createAccountFlow.value.lastNameField,
        lastNameError = createAccountFlow.value.lastNameFieldError,
        isAbove18 = createAccountFlow.value.isAbove18Checked,
        isWhatsAppConsent = createAccountFlow.value.isWhatsappConsentChecked,
        isTermsAccepted = createAccountFlow.value.isTermsAndConditionsChecked,
        isTermsError = createAccountFlow.value.checkBoxError,
        loading = createAccountFlow.value.createAccountInProgress,
        isSignUp = createAccountFlow.value.isSignUp,
        onSignIn = CreateAccountSignInAction(navController, 10),
        onFirstNameChange = LoginTextChangeHandler(activity, 1),
        onlastNameChange = LoginSignupTextHandler(activity, 1),
        onAge = PasswordFieldHandler(activity, 1),
        onWhatsApp = WhatsAppConsentAction(activity, 21),
        onTerms = LoginTermsToggleAction(activity, 1),
        onSubmit = LoginSignupNavigationAction(activity, 3),
        onTermsClick = LoginSignupStateAction(activity, 2),
        onBack = ResultHandler(8, activity, createAccountFlow)
    )
}
