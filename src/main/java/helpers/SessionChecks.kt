package helpers

import com.dorrino.b2b.utils.SessionManager

/** Checks on the stored session values. */
object SessionChecks {
    /** Whether the session stores exactly [value] under [key]. */
    fun hasValue(sessionManager: SessionManager.Companion, key: String, value: String): Boolean =
        SessionManager.getInstance().getStringValue(key) == value
}
