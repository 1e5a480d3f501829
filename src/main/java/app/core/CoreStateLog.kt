package app.core

// kind 0 logs the request check result, any other kind logs the notification permission state
internal class CoreStateLog(
    private val kind: Int,
    private val state: Boolean,
) : Function0<String> {

    /**
     * Only kind 0 selects the request-check wording; every other value, negative ones included,
     * selects the permission wording.
     */
    override fun invoke(): String {
        return when (kind) {
            0 -> "Core_Utils canProcessRequestInCurrentState() : can process request? $state"
            else -> "Core_PermissionTracker trackNotificationPermissionState() : isNotificationEnabled: $state"
        }
    }
}
