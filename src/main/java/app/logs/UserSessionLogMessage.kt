/*
 * Supplies, through the shared INSTANCE, a no-argument lambda returning a fixed log prefix for
 * user-session JSON parsing messages.
 */
package app.logs

import kotlin.jvm.internal.Lambda

internal class UserSessionLogMessage(arity: Int) : Lambda<String>(arity), () -> String {
    override fun invoke() = "Core_AnalyticsParser userSessionFromJsonString() : "

    companion object {
        internal val INSTANCE = UserSessionLogMessage(0)
    }
}
