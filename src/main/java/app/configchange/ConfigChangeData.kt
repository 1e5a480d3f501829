package app.configchange

/**
 * What the in-app module remembers across a configuration change: the screen orientation an
 * in-app was shown in (-1 when none).
 */
class ConfigChangeData {
    @Volatile
    var orientation: Int = -1
}
