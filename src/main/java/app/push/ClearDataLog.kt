/*
 * Returns a log message string on invoke(). The arity constructor, which INSTANCE uses, sets kind
 * 0 and the clearData message, and the PushBaseInstance constructor sets kind 1 and the
 * handleNotificationCancelled message without storing its argument.
 */
package app.push

import com.moengage.pushbase.internal.PushBaseInstance
import kotlin.jvm.internal.Lambda

class ClearDataLog : Lambda<String>, Function0<String> {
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
            else -> "PushBase_8.3.2_PushHelper handleNotificationCancelled() : "
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ClearDataLog(0)
    }
}
