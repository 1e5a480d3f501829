/*
 * Puts SecurityPinContent inside a full-size Scaffold and passes it the Scaffold's inner padding,
 * forwarding every other argument unchanged.
 */
package com.dorrino.b2b.components.lock.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.pin.SecurityPinState

@Composable
fun SecurityPinLayout(
    navHost: NavHostController,
    activity: SecurityPinActivity,
    uiState: State<SecurityPinState>,
    isEmbedded: Boolean,
    showRemovePinDialog: State<Boolean>,
    showLogoutDialog: State<Boolean>,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        content = { innerPadding ->
            SecurityPinContent(
                navHost,
                activity,
                uiState,
                isEmbedded,
                showRemovePinDialog,
                showLogoutDialog,
                innerPadding
            )
        }
    )

}
