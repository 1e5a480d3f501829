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
    val pendingListeners = LinkedHashMap<Any, core.init.InitialisationListener>()
    val lruCache = SizedCache(8)

    /** Attributes the app set on the user, by name; merged into event attributes for triggers. */
    val userAttributes = java.util.concurrent.ConcurrentHashMap<String, Any>()

    /** The device's attributes for trigger evaluation: OS version, manufacturer and model. */
    fun getDeviceAttributes(context: Context): org.json.JSONObject = org.json.JSONObject()
        .put("os_version", android.os.Build.VERSION.SDK_INT)
        .put("manufacturer", android.os.Build.MANUFACTURER)
        .put("model", android.os.Build.MODEL)
        .put("app_package", context.packageName)

    /** The user's attributes for trigger evaluation, as the app set them. */
    fun getUserAttributes(context: Context): org.json.JSONObject = org.json.JSONObject(HashMap(userAttributes) as Map<*, *>)
}
