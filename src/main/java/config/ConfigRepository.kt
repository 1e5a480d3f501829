package config

/** The app's configuration values, kept by key in memory for the running process; handed to a [app.ui.binding3.SessionConfigLoader]. */
class ConfigRepository {
    val values: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
}
