package app.cast

import android.os.IInterface

/**
 * The connection to a cast device: [service] is the remote interface (a CastDeviceControllerProxy
 * for the device controller) that the queued calls write their parcels to.
 */
open class ServiceBridgeHolder(val service: IInterface)
