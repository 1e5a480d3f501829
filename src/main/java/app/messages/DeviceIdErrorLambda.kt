package app.messages

import app.core3.DeviceIdFetcher

/** The log line of a failed device-id fetch. */
class DeviceIdErrorLambda(private val captured: Any?, private val case: Int) : () -> String {
    override fun invoke(): String {
        captured as DeviceIdFetcher
        return "Core_MoEngageDeviceIdHandler getDeviceId(): "
    }
}
