/*
 * Sorts logged-in device entries so the device flagged as current comes before all others.
 */
package app.profile.viewmodel

import com.dorrino.b2b.components.profileRevamp.model.devices.LoggedInDeviceResponseModel

class CurrentDeviceFirstComparator<T> :
    java.util.Comparator<LoggedInDeviceResponseModel> {
    override fun compare(o1: LoggedInDeviceResponseModel, o2: LoggedInDeviceResponseModel): Int {
        // Current maps to 0 and false or null maps to 1, so current versus other gives
        // 0.compareTo(1) = -1 and two non-current devices tie.
        return (if (o1.isCurrentDevice != true) 1 else 0)
            .compareTo(if (o2.isCurrentDevice != true) 1 else 0)
    }
}
