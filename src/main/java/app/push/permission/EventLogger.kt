/*
 * Tracks one MOE_PUSH_PERMISSION_STATE event on each registered SDK instance. run builds each
 * instance's properties from the grant state and every extra in source, then sends them through
 * that instance's core controller.
 */
package app.push.permission

import android.content.Context
import android.os.Bundle
import app.core3.InstanceRegistry
import app.core3.SdkInstanceManager
import app.logging.Logger2
import app.properties.EventProperties

/**
 * Queued by PermissionHandler: tracks the push permission result, with the source's extras, on
 * every SDK instance.
 */
internal class EventLogger(
    private val context: Context,
    private val source: Bundle,
    private val isGranted: Boolean
) : Runnable {

    override fun run() {
        try {
            Logger2.print(message = UpdateAcrossInstancesLog)
            // toList copies the instances before the loop starts, so changes to the registry while
            // tracking runs do not affect the iteration.
            for (sdkInstance in SdkInstanceManager.instances.values.toList()) {
                val properties = EventProperties()
                    .addAttribute("state", if (isGranted) "granted" else "denied")
                for (key in source.keySet()) {
                    properties.addAttribute(key, source.get(key))
                }
                InstanceRegistry.getCoreController(sdkInstance)
                    .trackEvent(context, "MOE_PUSH_PERMISSION_STATE", properties)
            }
        } catch (e: Throwable) {
            // One catch covers the whole loop, so a throw for one instance skips every instance
            // after it; the failure is only logged.
            Logger2.print(1, e, message = UpdateAcrossInstancesLog)
        }
    }
}
