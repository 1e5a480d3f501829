package app.core3

import android.content.Context
import app.properties.EventProperties
import core.model.SdkInstance

/** The job that tracks [eventName] with its [properties] on the core of [sdkInstance]. */
class TrackEventTask(
    private val sdkInstance: SdkInstance,
    private val context: Context,
    private val eventName: String,
    private val properties: EventProperties,
) : Runnable {
    override fun run() {
        InstanceRegistry.getCoreInstance(sdkInstance).trackEvent(context, eventName, properties)
    }
}
