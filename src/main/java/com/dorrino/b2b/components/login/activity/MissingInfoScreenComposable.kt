package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import app.login.ui.LoginSignupLaunchAction
import app.login.ui.LoginSignupTextHandler
import app.login.ui.LoginSignupViewAction
import loginscreens.MissingInfoScreen

/**
 * The missing-email screen: the field and its error follow missingInfoFlow; typing updates the
 * missing email, the button submits it and skip leaves it unverified.
 */
fun MissingInfoScreenComposable(
    activity: LoginSignupRevampActivity
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val viewModel = activity.viewModel
    val missingInfoFlow = viewModel.updateMissingEmailStateFlow.collectAsState()

    MissingInfoScreen(
        isEmail = true,
        textFieldValue = missingInfoFlow.value.missingInfoField,
        errorMessage = missingInfoFlow.value.missingInfoFieldError,
        isLoading = false,
        onValueChange = LoginSignupTextHandler(activity, 3),
        onSubmit = LoginSignupLaunchAction(activity, 1),
        onSkip = LoginSignupViewAction(activity, 1),
    )
}
