/*
 * Builds a log message carrying the two flags passed in, evaluated only when the logger invokes
 * it.
 */
package permissions

class PermissionStateLogger(
    private val shouldIgnoreCachedValue: Boolean,
    private val shouldTriggerSync: Boolean,
) : Function0<String> {

    override fun invoke(): String {
        return "Core_PermissionTracker trackNotificationPermissionState() : shouldIgnoreCachedValue: " + this.shouldIgnoreCachedValue + ", shouldTriggerSync: " + this.shouldTriggerSync
    }
}
