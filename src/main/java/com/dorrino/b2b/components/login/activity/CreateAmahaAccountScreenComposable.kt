package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.ui.LoginSignupFieldUpdateAction
import loginactions.LoginSignupFormAction
import app.login.ui.LoginSignupInputHandler
import androidx.compose.ui.text.input.TextFieldValue
import app.login.ui2.RecipientForm
import screenactions.LoginTermsClickAction
import screenactions.SignInNavigationAction

/**
 * Every field and error comes from one createAccountFlow snapshot, so the form always renders a
 * consistent state. Handlers are shared classes told apart by their integer argument, so each
 * integer must stay paired with its callback: 18 ticks the age box, 1 the terms box. The form hands
 * the names over as plain text.
 */
fun CreateAmahaAccountScreenComposable(
    navController: NavHostController,
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val viewModel = activity.viewModel
    val createAccountFlow = viewModel.createAccountFlow.collectAsState()


    RecipientForm(
        recipient = createAccountFlow.value.recipient,
        recipientCountryCode = createAccountFlow.value.countryCode,
        recipientType = createAccountFlow.value.recipientType,
        firstNameField = createAccountFlow.value.firstNameField,
        firstNameFieldError = createAccountFlow.value.firstNameFieldError,
        lastNameField = createAccountFlow.value.lastNameField,
        lastNameFieldError = createAccountFlow.value.lastNameFieldError,
        firstCheckboxChecked = createAccountFlow.value.isAbove18Checked,
        secondCheckboxChecked = createAccountFlow.value.isWhatsappConsentChecked,
        thirdCheckboxChecked = createAccountFlow.value.isTermsAndConditionsChecked,
        checkBoxError = createAccountFlow.value.checkBoxError,
        isLoading = createAccountFlow.value.createAccountInProgress,
        onClose = SignInNavigationAction(navController, 14),
        onFirstNameChange = { viewModel.updateFirstName(TextFieldValue(it)) },
        onLastNameChange = { viewModel.updateLastName(TextFieldValue(it)) },
        onCheckboxChange = LoginSignupFieldUpdateAction(activity, 18),
        onCheckbox2Change = { viewModel.setWhatsappConsent(it) },
        onCheckbox3Change = LoginSignupInputHandler(activity, 1),
        onTermsClick = LoginTermsClickAction(activity, 15),
        onLinkClick = { activity.openPrivacyPolicy() },
        onSubmit = LoginSignupFormAction(activity, 0),
    )
}
