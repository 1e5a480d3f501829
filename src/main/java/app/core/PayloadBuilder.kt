package app.core

import android.content.Context
import core.model.SdkInstance

/** Builds the request payloads (batches, remote logs) of one SDK instance. */
class PayloadBuilder(val sdkInstance: SdkInstance, val context: Context) {
    companion object {
        @JvmStatic
        fun build(sdkInstance: SdkInstance, context: Context): PayloadBuilder = PayloadBuilder(sdkInstance, context)
    }
}
