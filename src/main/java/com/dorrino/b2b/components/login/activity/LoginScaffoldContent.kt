/*
 * Wraps the login navigation in a full-screen Material 3 scaffold that shows snackbars from the
 * caller's host state and passes the scaffold's content padding down to the navigation content.
 */
package com.dorrino.b2b.components.login.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

@Composable
fun LoginScaffoldContent(
    snackbarHostState: SnackbarHostState,
    activity: LoginSignupRevampActivity,
    navController: NavHostController,
) {
    // The padding values given to the lambda are the insets the scaffold reserves. Passing them on
    // keeps the nav host clear of the scaffold's slots.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { paddingValues ->
        LoginNavHostContent(activity, navController, paddingValues)
    }
}
