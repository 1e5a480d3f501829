package app.core3

import core.model.SdkInstance

import android.content.Context

import app.tasks.Task2

import app.device.DeviceIdLambda

import app.messages.DeviceIdErrorLambda

import app.logger.Logger2

import logging.DebugLogLambda

/**
 * The context argument is not stored; only the SDK instance is kept.
 */
class DeviceIdFetcher(context: Context, val sdkInstance: SdkInstance) {

    /** The advertising id read by the last fetch; null until then or when there is none. */
    @Volatile
    var deviceId: String? = null

    fun fetchDeviceId() {
        Logger2.log(sdkInstance.logger, 0, null, null, DebugLogLambda(this, 20), 7)

        try {
            val handler = sdkInstance.taskHandler
            // Work runs on the instance's task handler under a fixed tag rather than on the
            // caller's thread.
            val task = Task2("TAG_GET_DEVICE_ID", true, DeviceIdLambda(this, 13))
            handler.execute(task)
        } catch (t: Throwable) {
            Logger2.log(sdkInstance.logger, 1, t, null, DeviceIdErrorLambda(this, 2), 4)
        }
    }
}
