package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceState
import androidx.compose.runtime.snapshots.SnapshotStateList as r_2
import profile.revamp.navigation.LogoutDeviceActions
import profile.revamp.navigation.NavigateBackAction
import profile.revamp.navigation.ProfileRevampSaveActions
import profile.revamp.navigation.ProfileSaveActions

/**
 * Holds the arguments of a DevicesContent call so it can be re-run later with a new composer.
 */
class DevicesScreenLambda(
    val state: LoggedInDeviceState,
    val devices: r_2,
    val onSelect: ProfileSaveActions,
    val onLogout: LogoutDeviceActions,
    val onRename: ProfileRevampSaveActions,
    val onDismiss: NavigateBackAction,
    val changedBits: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Bit 1 is always set on the stored changed flags before they are passed on through
     * updateChangedFlags; the incoming bits argument is unused.
     */
    override fun invoke(composer: Composer, bits: Int) {
        val lambda = this
        DevicesContent(
            lambda.state, lambda.devices, lambda.onSelect, lambda.onLogout, lambda.onRename,
            lambda.onDismiss, composer, updateChangedFlags(lambda.changedBits or 1)
        )
    }
}
