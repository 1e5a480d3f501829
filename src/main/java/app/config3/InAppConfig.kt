package app.config3

/**
 * In-app settings of an SDK instance: activities on which no in-app is shown, and whether an
 * in-app may be shown again when a new activity starts. Serialized by InAppConfigSerializer.
 */
class InAppConfig(
    val optOutActivities: Set<Class<*>>,
    val isShowInAppInNewActivityEnabled: Boolean,
) {
    companion object {
        fun defaultConfig(): InAppConfig = InAppConfig(emptySet(), false)
    }
}
