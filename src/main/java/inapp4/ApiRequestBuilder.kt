/*
 * Adds optional query parameters to an API URI builder: the device type unless it is TV, and the
 * OS type when the request's platform info carries one. Each addition is logged through Logger2
 * against the SdkInstance repository, using a message built lazily.
 */
package inapp4

import android.net.Uri
import app.trigger2.Logger2
import core.model.DeviceType
import core.model.SdkInstance
import network.model.BaseRequest

class ApiRequestBuilder {

    @JvmField
    val requestParams: Map<String, Any>?
    @JvmField
    val sdkInstance: SdkInstance

    constructor(sdkInstance: SdkInstance, map: Map<String, Any>?) {
        requestParams = map
        this.sdkInstance = sdkInstance
    }

    fun appendDeviceType(uri: Uri.Builder, deviceType: DeviceType) {
        // TV requests get no device_type parameter at all, while every other type is appended by
        // its toString name.
        if (deviceType != DeviceType.TV) {
            // The message is built only when the logger invokes it.
            class DeviceTypeLogger : Function0<String> {
                override fun invoke(): String {
                    return "InApp_8.7.1_ApiManager appendDeviceTypeIfRequired(): Appending Device Type - " + deviceType + " to the request"
                }
            }
            Logger2.log(
                this.sdkInstance.repository,
                0,
                null,
                null,
                DeviceTypeLogger(),
                7,
            )
            uri.appendQueryParameter("device_type", deviceType.toString())
        }
    }

    fun appendOsType(uri: Uri.Builder, request: BaseRequest) {
        val platformInfo = request.platformInfo
        // A null osType returns early, so neither a log entry nor a moe_os_type parameter is
        // added.
        val osType = platformInfo.osType ?: return

        class OsTypeLogger : Function0<String> {
            override fun invoke(): String {
                val sb = StringBuilder()
                sb.append("InApp_8.7.1_ApiManager appendOSTypeIfRequired(): Appending OS Type - ")
                sb.append(osType)
                sb.append(" to the request")
                return sb.toString()
            }
        }
        Logger2.log(
            this.sdkInstance.repository,
            0,
            null,
            null,
            OsTypeLogger(),
            7,
        )
        uri.appendQueryParameter("moe_os_type", platformInfo.osType)
    }
}
