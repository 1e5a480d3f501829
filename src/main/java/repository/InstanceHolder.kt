package repository

import db.mapper.EntityMapper
import sessions.SessionData

/**
 * The SDK debugger's store for one SDK instance: the debugger session and the debugger's
 * instance id, kept in the instance's own preferences file.
 */
class InstanceHolder(val localRepository: EntityMapper) {

    private val preferences
        get() = localRepository.context.getSharedPreferences(
            "moe_debugger_" + localRepository.sdkInstance.config.appId, 0
        )

    fun storeSession(session: SessionData) {
        preferences.edit()
            .putInt("debugger_log_level", session.logLevel)
            .putLong("debugger_expiry_time", session.expiryTime)
            .putBoolean("debugger_logging_enabled", session.isLoggingEnabled)
            .apply()
    }

    fun storeInstanceId(instanceId: String) {
        preferences.edit().putString("debugger_instance_id", instanceId).apply()
    }
}
