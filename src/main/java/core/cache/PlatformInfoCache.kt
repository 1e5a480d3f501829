package core.cache

/** The last platform info the initialisation handler stored; null until it was updated. */
object PlatformInfoCache {
    @Volatile
    @JvmStatic
    var platformInfo: Any? = null
}
