package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import formactions.WhatsAppConsentAction
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.LoginSignupStateAction
import app.login.ui.LoginSignupActionHandler
import app.login.ui.LoginSignupInputHandler
import app.login.ui.LoginTextChangeHandler
import app.login.ui.PasswordFieldHandler
import loginscreens.CreateAccountWithImageScreen as CreateAmahaAccountWithImageScreen
import screenactions.SignInNavigationAction
import screenactions.ResultHandler

/**
 * Same form as the plain account screen, plus the image and the isSignUp flag. onSubmit receives the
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
        onSignIn = SignInNavigationAction(navController, 10),
        onFirstNameChange = LoginTextChangeHandler(activity, 1),
        onlastNameChange = LoginSignupActionHandler(activity, 3),
        onAge = PasswordFieldHandler(activity, 1),
        onWhatsApp = WhatsAppConsentAction(activity, 21),
        onTerms = LoginSignupInputHandler(activity, 1),
        onTermsClick = LoginSignupNavigationAction(activity, 3),
        onPrivacyClick = LoginSignupStateAction(activity, 2),
        onSubmit = ResultHandler(8, activity, createAccountFlow)
    )
}
