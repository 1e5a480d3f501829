/*
 * Supplies one of two fixed push log lines on demand.
 */
package app.push

import com.moengage.pushbase.internal.PushBaseInstance

// The kind selects which of the log messages this supplier returns.
internal class RequestPermissionLogSupplier private constructor(private val kind: Int) : Function0<String> {

    /**
     * Building from an instance always selects kind 1, the below-Android-13 message; only the
     * shared INSTANCE uses kind 0.
     */
    constructor(instance: PushBaseInstance) : this(1)

    override fun invoke(): String = when (kind) {
        0 -> "PushBase_8.3.2_Utils notifyTokenAvailable() : "
        else -> "PushBase_8.3.2_PushHelper requestPushPermission() : Cannot request permission on devices below Android 13"
    }

    companion object {
        internal val INSTANCE = RequestPermissionLogSupplier(0)
    }
}
