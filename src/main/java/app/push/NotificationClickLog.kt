/*
 * Returns a log message string on invoke(). INSTANCE, built through the arity constructor, has
 * kind 0 and gives the same clearData text as ClearDataLog, and the PushBaseInstance constructor
 * sets kind 1 and the logNotificationClick message.
 */
package app.push

import com.moengage.pushbase.internal.PushBaseInstance
import kotlin.jvm.internal.Lambda

class NotificationClickLog : Lambda<String>, Function0<String> {
    // Selects which log message invoke() returns
    val kind: Int

    constructor(arity: Int) : super(arity) {
        kind = 0
    }

    constructor(owner: PushBaseInstance) : super(0) {
        kind = 1
    }

    override fun invoke(): String {
        return when (kind) {
            0 -> "PushBase_8.3.2_Utils clearData() : "
            else -> "PushBase_8.3.2_PushHelper logNotificationClick() : Will process notification click"
        }
    }

    companion object {
        @JvmField
        val INSTANCE = NotificationClickLog(0)
    }
}
