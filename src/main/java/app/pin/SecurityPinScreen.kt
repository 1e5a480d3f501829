/*
 * Draws the PIN security settings page as one column: a header with a back action, a status row
 * showing `statusText`, a thin separator, then two option rows. Each click is forwarded to one
 * method of the callbacks object.
 */
package app.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.lock.SecurityPinSettingsCallbacks

@Composable
public fun SecurityPinSettingsScreen(
    statusText: String,
    callbacks: SecurityPinSettingsCallbacks,
) {
    // The click lambdas read this delegated state at click time. After a recomposition with a new
    // callbacks object, they call the newest one, not the instance captured earlier.
    val currentCallbacks by rememberUpdatedState(callbacks)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131100686)),
    ) {
        SettingsHeader(stringResource(2132019595)) { currentCallbacks.onBackClick() }
        SettingsSpacer()
        SettingsInfoRow(stringResource(2132019597), statusText, true)
        // The outer box only adds top padding above the line, and the inner box draws the line
        // itself.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(2131166626)),
        ) {
            // One pixel high separator line
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(2131100688)),
            )
        }
        SettingsOptionRow(stringResource(2132017601)) { currentCallbacks.onChangePinClick() }
        SettingsOptionRow(stringResource(2132019533)) { currentCallbacks.onRemovePinClick() }
    }
}
