/*
 * Renders the PIN screen inside a padded, full-size Box: the lock-code content is always shown,
 * and a remove-PIN dialog and a logout dialog appear only while their flags are true. The current
 * navigation route is mapped to a NavRoute object and passed to the activity's back handling. The
 * dialogs' confirm and dismiss actions are references to functions on the activity's view model.
 */
package com.dorrino.b2b.components.lock.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.pin.SecurityPinState
import app.lock.dismissForgotPin
import app.lock.dismissRemovePin
import app.lock.removePin
import app.lockcode.LockCodeContent
import app.lockcode.NavRoute
import pindialog.ShowLockContent
import logoutdialog.LockActivityContent

@Composable
fun SecurityPinContent(
    navHost: NavHostController,
    activity: SecurityPinActivity,
    uiState: State<SecurityPinState>,
    isEmbedded: Boolean,
    showRemovePinDialog: State<Boolean>,
    showLogoutDialog: State<Boolean>,
    innerPadding: PaddingValues
) {
    // Maps the current back stack destination's route to the matching screen object
    val contentVisibilitySize = when (navHost.currentBackStackEntryFlow.collectAsState(initial = null).value?.destination?.route) {
        // A null entry, such as the initial value before the flow emits, or any other route yields
        // null.
        NavRoute.HomeRoute::class.qualifiedName -> NavRoute.HomeRoute
        NavRoute.PinRoute::class.qualifiedName -> NavRoute.PinRoute
        else -> null
    }

    // Back presses go to the activity with the State holder itself, so the activity can read the
    // latest value when back is pressed.
    BackHandler {
        activity.handleBackPress(contentVisibilitySize, uiState)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
    ) {
        LockCodeContent(
            viewModel = activity.viewModel,
            navHostController = navHost,
            bypassLock = isEmbedded,
            state = uiState.value
        )

        // Reading the value here makes this composable recompose when the flag changes.
        if (showRemovePinDialog.value) {
            ShowLockContent(
                activity.viewModel::removePin,
                activity.viewModel::dismissRemovePin
            )
        }

        if (showLogoutDialog.value) {
            LockActivityContent(
                activity.viewModel::logoutUser,
                activity.viewModel::dismissForgotPin
            )
        }
    }
}
