/*
 * Supplies one of three fixed push log lines on demand.
 */
package app.push

// The kind selects which of the log messages this supplier returns.
internal class PushHelperLogSupplier private constructor(private val kind: Int) : Function0<String> {

    constructor(owner: Any?, kind: Int) : this(kind)

    /**
     * Kind 0, which INSTANCE uses, and kind 1 each have their own line; any other value, such as
     * 2, yields the permission-already-granted line.
     */
    override fun invoke(): String = when (kind) {
        0 -> "PushBase_8.3.2_Utils deleteCachedImages() : "
        1 -> "PushBase_8.3.2_NotificationBuilder setNotificationLargeIcon(): Setting Large Icon Failed."
        else -> "PushBase_8.3.2_PushHelper requestNotificationPermission() : notification permission already granted."
    }

    companion object {
        internal val INSTANCE = PushHelperLogSupplier(0)
    }
}
