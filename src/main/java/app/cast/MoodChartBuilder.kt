package app.cast

import android.os.IInterface

/**
 * The connection whose [service] is a CastSessionProxy: the call that sends a string array with a
 * result callback (call 6) goes through it.
 */
class MoodChartBuilder(service: IInterface) : ServiceBridgeHolder(service)
