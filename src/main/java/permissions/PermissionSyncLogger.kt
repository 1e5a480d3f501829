/*
 * Fixed log message announcing a data sync during notification permission tracking, shared as one
 * INSTANCE.
 */
package permissions

class PermissionSyncLogger : Function0<String> {
    override fun invoke(): String {
        return "Core_PermissionTracker trackNotificationPermissionState() : triggering data sync."
    }

    companion object {
        @JvmField
        val INSTANCE: PermissionSyncLogger = PermissionSyncLogger()
    }
}
