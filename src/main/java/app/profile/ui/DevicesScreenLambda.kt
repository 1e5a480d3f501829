/*
 * Holds the devices screen's state, its device list and its action handlers as fixed fields, and
 * when invoked with a Composer and an Int it draws DevicesContent from them through
 * callComposable. Every invocation reuses the same objects given at construction.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceItemState
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceState
import androidx.compose.runtime.snapshots.SnapshotStateList
import profile.revamp.navigation.LinkedAccountActions
import profile.revamp.navigation.NavigateBackAction
import profile.revamp.navigation.ProfileRevampSaveActions
import profile.revamp.navigation.ProfileSaveActions

/**
 * Matching Function2<Composer, Int, Unit> gives an instance the shape of composable content that
 * takes only a composer and an Int of flags.
 */
class DevicesScreenLambda(
    val state: LoggedInDeviceState,
    val devices: SnapshotStateList<LoggedInDeviceItemState>,
    val onLogout: LinkedAccountActions,
    val onSelect: ProfileSaveActions,
    val onRename: ProfileRevampSaveActions,
    val onDismiss: NavigateBackAction,
    val changedBits: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, bits: Int) {
        val lambda = this
        // Only the six screen values are forwarded; neither bits nor changedBits reaches
        // DevicesContent.
        callComposable(composer) { DevicesContent(
            lambda.state, lambda.devices, lambda.onLogout, lambda.onSelect, lambda.onRename,
            lambda.onDismiss
        ) }
    }
}
