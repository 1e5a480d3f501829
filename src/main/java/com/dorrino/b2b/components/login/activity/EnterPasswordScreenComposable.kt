package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dorrino.b2b.components.login.model.RecipientType
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.PasswordFieldHandler
import loginscreens.PasswordSection
import routeactions.SignupRouteAction
import screenactions.EmailNumberFieldActions
import app.ui.actions.AuthActionRunner

/**
 * Only passwordFlow is collected as state here. The email mode, email and phone arguments are read
 * from emailNumberFlow.value directly, so a change to that flow alone does not redraw this screen.
 * phone is null when no country is selected.
 */
fun EnterPasswordScreenComposable(
    navController: NavHostController,
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val viewModel = activity.viewModel
    val passwordState = viewModel.passwordFlow.collectAsState()

    PasswordSection(
        passwordState = passwordState.value.passwordField,
        passwordError = passwordState.value.passwordFieldError,
        isEmailMode = activity.viewModel.emailNumberFlow.value.recipientType == RecipientType.EMAIL,
        email = activity.viewModel.emailNumberFlow.value.emailNumberField.text,
        phone = activity.viewModel.emailNumberFlow.value.selectedCountry?.phone?.let { it.firstOrNull() },
        loading = passwordState.value.passwordRequestInProgress,
        onValueChange = PasswordFieldHandler(activity, 0),
        onSubmit = EmailNumberFieldActions(6, activity, navController),
        onBack = AuthActionRunner(navController, 11),
        onResetPassword = LoginSignupNavigationAction(activity, 2),
        onSignup = SignupRouteAction(navController, 3),
    )
}
