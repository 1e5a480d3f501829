package inapp

import android.content.Context
import core.model.SdkInstance
import inapp.filecache.InAppRepository

/**
 * Hands out the in-app cache of each SDK instance, one per app id, made on first use.
 */
object InAppInstanceProvider {
    private val caches = mutableMapOf<String, InAppCache>()

    fun getCache(instance: SdkInstance): InAppCache = synchronized(caches) {
        caches.getOrPut(instance.instanceMeta.instanceId) { InAppCache() }
    }

    /** The in-app repository of the instance; the same one InAppManager.getRepository gives. */
    fun getRepository(instance: SdkInstance, context: Context): InAppRepository = InAppManager.getRepository(instance, context)
}

/** In-memory state of the in-app module for one SDK instance. */
class InAppCache {
    /** The contexts set by the app, which campaigns are filtered by. */
    @Volatile
    var inAppContext: Set<String> = emptySet()

    /** Forgets the state of the user who logged out. */
    fun onLogout(context: Context) {
        inAppContext = emptySet()
    }
}
