package sdkcore

import android.content.Context
import core.model.SdkInstance
import sessions.SessionSource

/**
 * Remembers, per SDK instance, which sessions' data must outlive a deletion of the instance's data
 * (e.g. the debugger session the user just enabled).
 */
object SessionStore {
    private val persisted = mutableMapOf<String, MutableSet<SessionSource>>()

    /** Marks [source]'s data of [sdkInstance] to be kept when the instance's data is deleted. */
    fun persistOnDelete(sdkInstance: SdkInstance, context: Context, source: SessionSource) {
        sdkInstance.logger.log { "Core_SessionStore persistOnDelete() : $source in ${context.packageName}" }
        synchronized(persisted) {
            persisted.getOrPut(sdkInstance.instanceMeta.instanceId) { mutableSetOf() }.add(source)
        }
    }
}
