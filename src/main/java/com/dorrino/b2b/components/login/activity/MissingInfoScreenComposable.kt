package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import app.login.ui.LoginSignupLaunchAction
import loginactions.LoginSignupSmsAction
import loginactions.MissingInfoBackAction
import loginscreens.MissingInfoScreen

/**
 * Pronoun display is fixed on and more options fixed off here. Only the name field and its error
 * follow missingInfoFlow.
 */
fun MissingInfoScreenComposable(
    activity: LoginSignupRevampActivity
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    val viewModel = activity.viewModel
    val missingInfoFlow = viewModel.updateMissingEmailStateFlow.collectAsState()

    MissingInfoScreen(
        showPronoun = true,
        nameTextFieldState = missingInfoFlow.value.missingInfoField,
        nameError = missingInfoFlow.value.missingInfoFieldError,
        isMoreOptionsVisible = false,
        onBack = MissingInfoBackAction(activity, 3),
        openWhatsApp = LoginSignupLaunchAction(activity, 1),
        openSms = LoginSignupSmsAction(activity, 1),
    )
}
