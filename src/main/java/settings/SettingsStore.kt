package settings

import java.util.concurrent.ConcurrentHashMap

/** Boolean settings kept by key in memory for the running process. */
class SettingsStore {
    val values: MutableMap<String, Boolean> = ConcurrentHashMap()

    /** Stores [value] under [key], replacing the one held before. */
    fun put(key: String, value: Boolean) {
        values[key] = value
    }
}
