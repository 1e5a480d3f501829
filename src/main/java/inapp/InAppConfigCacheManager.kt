package inapp

import app.cache.ConfigCache
import app.configchange.ConfigChangeData
import logging.Logger

class InAppConfigCacheManager {
    /**
     * Orientation starts at -1 rather than any real orientation value.
     */
    val cache: ConfigChangeData = ConfigChangeData().apply {
        orientation = -1
    }

    fun clearConfigCache() {
        Logger.print {
            "InApp_8.7.1_ConfigurationChangeHandler clearGeneralInAppFromConfigCache(): Removing General InApp From Config Cache"
        }
        // Clears the shared ConfigCache, not this object's own cache field.
        ConfigCache.generalInAppData = null
    }

    companion object {
        /**
         * Nullable and never set here, so callers must handle null.
         */
        var instance: InAppConfigCacheManager? = null
    }
}
