package app.profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceItemState

/**
 * The item content of the logged-in devices list: the card of the device at the item's index in
 * [devicesList], drawn as DevicesContent draws each device.
 */
class LoggedInDeviceItemLambda(
    val devicesList: SnapshotStateList<*>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val device = devicesList[index] as LoggedInDeviceItemState
        callComposable(composer) { DeviceItemCard(state = device) }
    }
}
