/*
 * Renders the password entry screen. The field, its error and the loading flag come from
 * passwordFlow, collected as state. The recipient, its type and its country code come from the
 * current value of emailNumberFlow. That flow is not collected, so a change there alone does not
 * redraw this screen.
 */
package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dorrino.b2b.components.login.model.RecipientType
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.PasswordFieldHandler
import app.dispatch3.NavigationAction
import app.journal.ui.ActionLambda
import app.login.ui2.PasswordSection
import app.ui.actions.AuthActionRunner

/**
 * isVerified is true only for email recipients. countryCode is the first element of the selected
 * country's phone value. It is null when no country is selected or that value is empty.
 */
fun EnterPasswordScreenComposable(
    navController: NavHostController,
    activity: LoginSignupRevampActivity,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val viewModel = activity.viewModel
    val passwordState = viewModel.passwordFlow.collectAsState()

    PasswordSection(
        passwordField = passwordState.value.passwordField,
        passwordFieldError = passwordState.value.passwordFieldError,
        isVerified = activity.viewModel.emailNumberFlow.value.recipientType == RecipientType.EMAIL,
        recipient = activity.viewModel.emailNumberFlow.value.emailNumberField.text,
        countryCode = activity.viewModel.emailNumberFlow.value.selectedCountry?.phone?.let { it.firstOrNull() },
        isLoading = passwordState.value.passwordRequestInProgress,
        fieldState = PasswordFieldHandler(activity, 0),
        onTextChange = ActionLambda(6, activity, navController),
        onResend = AuthActionRunner(navController, 11),
        onEdit = LoginSignupNavigationAction(activity, 2),
        onAction = NavigationAction(navController, 3),
    )
}
