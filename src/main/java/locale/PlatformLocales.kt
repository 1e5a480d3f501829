package locale

/**
 * The locale list last built from the platform's LocaleList, kept with the platform list it was
 * built from so it is rebuilt only when the platform hands out another list.
 */
object PlatformLocales {
    val cache = Cache()

    class Cache {
        val lock = Any()
        var key: android.os.LocaleList? = null
        var value: Any? = null
    }
}
