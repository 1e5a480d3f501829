/*
 * Returns a log message string on invoke(), chosen by kind. INSTANCE, built through the arity
 * constructor, has kind 0 and gives the persistent-click deletion message, and the
 * PushBaseInstance constructor sets kind 1 and the permission-request message without keeping the
 * instance.
 */
package app.push

import com.moengage.pushbase.internal.PushBaseInstance
import kotlin.jvm.internal.Lambda

class PersistentClickLog : Lambda<String>, Function0<String> {
    // Selects which log message invoke() returns
    val kind: Int

    constructor(arity: Int) : super(arity) {
        kind = 0
    }

    constructor(owner: PushBaseInstance) : super(0) {
        kind = 1
    }

    override fun invoke(): String {
        // Only kind 0 maps to the deletion message, and every other kind, including 1, maps to
        // requestNotificationPermission.
        return when (kind) {
            0 -> "PushBase_8.3.2_Utils deleteCachedImages(): " + 
                    "Deletion not required for persistent push notification clicked."
            else -> "PushBase_8.3.2_PushHelper requestNotificationPermission() : requesting push permission if needed"
        }
    }

    companion object {
        @JvmField
        val INSTANCE = PersistentClickLog(0)
    }
}
