package inapp

import core.model.SdkInstance

/**
 * Hands out the in-app cache of each SDK instance, one per app id, made on first use.
 */
object InAppInstanceProvider {
    private val caches = mutableMapOf<String, InAppCache>()

    fun getCache(instance: SdkInstance): InAppCache = synchronized(caches) {
        caches.getOrPut(instance.instanceMeta.instanceId) { InAppCache() }
    }
}

/** In-memory state of the in-app module for one SDK instance. */
class InAppCache {
    /** The contexts set by the app, which campaigns are filtered by. */
    @Volatile
    var inAppContext: Set<String> = emptySet()
}
