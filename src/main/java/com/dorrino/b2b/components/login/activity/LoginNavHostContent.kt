/*
 * Lays out the login screen body: a full-size white box inset by the scaffold's padding, a
 * navigation host whose start route comes from two activity flags, and a support dialog drawn over
 * it. View-model flows are read as Compose state, so each emission recomposes this function. The
 * otp-sent and verified flags are acted on during composition by popping the back stack, then
 * cleared by writing false back to the view model.
 */
package com.dorrino.b2b.components.login.activity

import app.loginflow.CaseLambda

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute

@Composable
fun LoginNavHostContent(
    activity: LoginSignupRevampActivity,
    navController: NavHostController,
    paddingValues: PaddingValues,
) {
    val viewModel = activity.viewModel

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(paddingValues),
    ) {
        // Collected here but read only at the bottom, so the support dialog appears or disappears
        // whenever googleEnabledFlow emits.
        val showDialog = viewModel.googleEnabledFlow.collectAsState()

        // One-off navigation flags from the view model are reset once handled
        val otpSent = viewModel.otpSentFlow.collectAsState().value
        // Pops back to WelcomeScreen and keeps it on the stack, since the second argument is
        // false. The false written to otpSentState must come back through otpSentFlow, or this pop
        // repeats on every recomposition.
        if (otpSent) {
            navController.popBackStack(LoginSignupRevampRoute.WelcomeScreen, false)
            viewModel.otpSentState.value = false
        }

        val verified = viewModel.verifiedFlow.collectAsState().value
        // The pop runs before navigateToScreen asks for CFPrivacyConcernScreen. Screens above
        // EnterEmailNumberScreen are therefore gone before that request.
        if (verified) {
            navController.popBackStack(LoginSignupRevampRoute.EnterEmailNumberScreen, false)
            viewModel.navigateToScreen(LoginSignupRevampRoute.CFPrivacyConcernScreen)
            viewModel.verifiedState.value = false
        }

        // Start route example: hasB2bOrgData true gives ProfilePickerScreen whatever
        // showEnterEmailScreen is. With it false, showEnterEmailScreen true gives
        // EnterEmailNumberScreen, and both false gives WelcomeScreen. All four transitions are
        // None, so screen changes are instant.
        NavHost(
            navController,
            startDestination = if (activity.hasB2bOrgData) LoginSignupRevampRoute.ProfilePickerScreen else {
                if (activity.showEnterEmailScreen) LoginSignupRevampRoute.EnterEmailNumberScreen else LoginSignupRevampRoute.WelcomeScreen
            },
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // CaseLambda branch 3 registers one destination per login route.
            CaseLambda(3, activity, navController).invoke(this)
        }

        // usePlatformDefaultWidth is false, so the dialog's width comes from
        // SupportDialogContent's own padding. Dismissal is handed to the activity, and the dialog
        // stays while showDialog holds true.
        if (showDialog.value) {
            Dialog(
                onDismissRequest = { activity.dismissSupportDialog() },
                properties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                SupportDialogContent(activity = activity)
            }
        }
    }
}
