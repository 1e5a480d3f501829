package app.logger

import android.content.Context
import core.model.SdkInstance

/** An SDK instance's session tracking: whether a session is running and its last interaction. */
class AnalyticsInstance(val context: Context, val sdkInstance: SdkInstance) {
    @Volatile
    var sessionActive: Boolean = false

    var session: UserSession? = null

    /** A session as stored: its id, when it started and when the user last interacted in it. */
    class UserSession(val sessionId: String, val startTime: Long, var lastInteractionTime: Long)
}
