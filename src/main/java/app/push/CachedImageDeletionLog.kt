/*
 * Returns one of three fixed log message strings, chosen by kind when invoke() runs. The arity
 * constructor and the shared INSTANCE set kind 0, and the two-argument constructor takes kind from
 * its caller without storing owner.
 */
package app.push

import kotlin.jvm.internal.Lambda

class CachedImageDeletionLog : Lambda<String>, Function0<String> {
    // Selects which log message invoke() returns
    val kind: Int

    constructor(arity: Int) : super(arity) {
        kind = 0
    }

    constructor(owner: Any?, kind: Int) : super(0) {
        this.kind = kind
    }

    override fun invoke(): String {
        // Any kind other than 0 or 1, such as 5, falls to the navigateToSettings message.
        return when (kind) {
            0 -> "PushBase_8.3.2_Utils deleteCachedImages(): " + 
                    "Cannot proceed further campaignId is empty."
            1 -> "PushBase_8.3.2_NotificationBuilder addActionButtonToNotification() : "
            else -> "PushBase_8.3.2_PushHelper navigateToSettings() : "
        }
    }

    companion object {
        @JvmField
        val INSTANCE = CachedImageDeletionLog(0)
    }
}
