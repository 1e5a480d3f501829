/*
 * Builds, on each invocation, one string combining the attribute's text form and the cached
 * shouldIgnore flag.
 */
package app.pelvolor

import app.model.Attribute
import kotlin.jvm.internal.Lambda

class TrackDeviceAttributeLog(
    val handler: Evaluator, val attribute: Attribute, val shouldIgnore: Boolean
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "Core_DeviceAttributeHandler trackDeviceAttribute() : Attribute: " +
            "$attribute, shouldIgnore cached value: $shouldIgnore"
    }
}
