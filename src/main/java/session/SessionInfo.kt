package session

/** A user session as the core notifier reports it: its id and when it started (ms since epoch). */
data class SessionInfo(val sessionId: String, val startTime: Long)
