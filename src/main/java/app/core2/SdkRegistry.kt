package app.core2

import android.content.Context
import app.core.ContextUtils
import app.core.SdkHelper
import app.models.PlatformInfo
import cache.SizedCache

object SdkRegistry {
    var helper: SdkHelper? = null
    var config: PlatformInfo? = null
    var appKey: String? = null

    fun getHelper(context: Context): SdkHelper {
        // Skipped once a helper is stored; the lock is taken only while none is set, and each
        // caller inside it creates and stores a new helper.
        return helper ?: synchronized(SdkRegistry::class.java) {
            val instance = ContextUtils.createHelper(context)
            helper = instance
            instance
        }
    }

    fun getConfig(context: Context): PlatformInfo {
        // Created on first call and cached, so later calls return the same info; there is no lock
        // here.
        return config ?: ContextUtils.createPlatformInfo(context).also { config = it }
    }

    val pendingItems = LinkedHashMap<Any, Any>()
    val pendingListeners = LinkedHashMap<Any, Any>()
    val lruCache = SizedCache(8)
}
