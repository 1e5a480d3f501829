/*
 * Shows the reset-password-sent confirmation, driven only by the route arguments of the back stack
 * entry, with no view model.
 */
package com.dorrino.b2b.components.login.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import loginscreens.ResetPasswordSentScreen
import sharedactions.LoginSignupBackAction

/**
 * The same entry always renders the same isEmail, recipient and country code. The login button
 * runs the shared back action chosen by 9.
 */
fun ResetPasswordSentScreenComposable(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val resetPasswordSentScreen = backStackEntry.toRoute<LoginSignupRevampRoute.ResetPasswordSentScreen>()



    ResetPasswordSentScreen(
        isEmail = resetPasswordSentScreen.isEmail,
        recipient = resetPasswordSentScreen.recipient,
        countryCode = resetPasswordSentScreen.countryCode,
        onLogin = LoginSignupBackAction(navController, 9),
    )
}
