package com.dorrino.b2b.utils

import com.dorrino.b2b.persistence.SessionManagerNew

/**
 * The signed-in user's session as the app reads it: profile values, roles and the request
 * headers. The values live in [SessionManagerNew], which keeps them in memory and in its
 * DataStore; this class hands them out under the names its callers use.
 */
class SessionManager {

    fun getStringValue(key: String): String = SessionManagerNew.getStringValue(key)

    fun setStringValue(key: String, value: String?) = SessionManagerNew.setStringValue(key, value)

    fun getBooleanValue(key: String): Boolean = SessionManagerNew.getBooleanValue(key)

    fun getLongValue(key: String): Long = SessionManagerNew.getLongValue(key)

    fun hasStoredValue(key: String, value: String): Boolean = getStringValue(key) == value

    fun rolesSet(): Set<String> = SessionManagerNew.rolesSet

    fun saveHeaders(
        accessToken: String?,
        client: String?,
        contentType: String?,
        expiry: String?,
        uid: String?,
        fbToken: String?,
        secondaryAccessToken: String?
    ) = SessionManagerNew.saveHeaders(accessToken, client, contentType, expiry, uid, fbToken, secondaryAccessToken)

    /** The headers every API request carries; headers without a value are left out. */
    fun fetchHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        for ((key, value) in SessionManagerNew.fetchHeaders()) {
            if (value != null) headers[key] = value
        }
        return headers
    }

    fun clearData() = SessionManagerNew.clearData()

    fun deleteSecondaryAccessToken() = SessionManagerNew.deleteSecondaryAccessToken()

    fun deleteRoleSet() = SessionManagerNew.deleteRoleSet()

    /**
     * Ties the session to the signed-in account's id (kept under "session_user_id"); with
     * [startNewSession] a new session is started for it, stamped with the time in "session_started_at".
     */
    fun setUserId(userId: String?, startNewSession: Boolean) {
        SessionManagerNew.setStringValue(KEY_SESSION_USER_ID, userId)
        if (startNewSession) {
            SessionManagerNew.setLongValue(KEY_SESSION_STARTED_AT, System.currentTimeMillis())
        }
    }

    companion object {
        private val INSTANCE = SessionManager()
        const val KEY_SESSION_USER_ID = "session_user_id"
        const val KEY_SESSION_STARTED_AT = "session_started_at"

        @JvmStatic
        fun getInstance(): SessionManager = INSTANCE

        val instance: SessionManager
            @JvmName("instance") get() = INSTANCE

        @JvmStatic
        fun createDefault(): SessionManager = INSTANCE

        /** True when the stored string under [key] equals [value]. */
        fun hasStoredValue(key: String, value: String): Boolean = INSTANCE.hasStoredValue(key, value)

        /** The stored string under [key], or [defaultValue] while none is stored. */
        @JvmStatic
        fun getStringValue(key: String, defaultValue: String): String =
            INSTANCE.getStringValue(key).ifEmpty { defaultValue }

        @JvmStatic
        fun getStoredValueOf(key: String, defaultValue: String): String = getStringValue(key, defaultValue)
    }
}
