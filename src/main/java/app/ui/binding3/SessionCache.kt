package app.ui.binding3

/** Values of the current session kept in memory by key. */
class SessionCache {
    val values: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
}
