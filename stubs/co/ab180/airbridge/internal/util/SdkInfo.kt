// Stands in for Airbridge's internal SdkInfo (co.ab180.airbridge.internal.util, not served by the
// registry): the SDK version and the app context, recorded when the SDK first starts.
package co.ab180.airbridge.internal.util

import android.content.Context
import co.ab180.airbridge.internal.event.processor.EventProcessor

internal object SdkInfo {

    @Volatile
    var sdkVersion: String? = null
        private set

    @Volatile
    var appContext: Context? = null
        private set

    @Volatile
    var eventProcessor: EventProcessor? = null
        private set

    fun start(context: Context, eventProcessor: EventProcessor, sdkVersion: String) {
        this.appContext = context.applicationContext ?: context
        this.eventProcessor = eventProcessor
        this.sdkVersion = sdkVersion
    }
}
