package app.push

import com.moengage.pushbase.internal.PushBaseInstance

// The kind selects which of the log messages this supplier returns.
internal class PushPermissionCountLogSupplier private constructor(private val kind: Int) : Function0<String> {

    /**
     * Building from an instance always selects kind 1, the request count message.
     */
    constructor(instance: PushBaseInstance) : this(1)

    override fun invoke(): String = when (kind) {
        0 -> "PushBase_8.3.2_Utils scaleLandscapeBitmap() : "
        else -> "PushBase_8.3.2_PushHelper updatePushPermissionRequestCount(): 1"
    }

    companion object {
        internal val INSTANCE = PushPermissionCountLogSupplier(0)
    }
}
