/*
 * Keeps one InstanceHolder per appId for the life of the process, creating each holder lazily on
 * first request. The map lock is taken only when the first lookup misses, and the lookup is
 * repeated inside the lock.
 */
package sdk.debugger

import repository.InstanceHolder
import core.model.SdkInstance
import android.content.Context
import db.mapper.EntityMapper

internal object InstanceCache {
    private val instanceCache = mutableMapOf<String, InstanceHolder>()
    fun getInstance(sdkInstance: SdkInstance, context: Context): InstanceHolder {
        var holder = instanceCache[sdkInstance.config.appId]
        if (holder == null) {
            synchronized(instanceCache) {
                holder = instanceCache[sdkInstance.config.appId]
                if (holder == null) {
                    holder = InstanceHolder(EntityMapper(context, sdkInstance, 0))
                }
                // The put runs even when the second lookup found a holder, writing back the same
                // value.
                instanceCache[sdkInstance.config.appId] = holder!!
            }
        }
        return holder!!
    }
}
