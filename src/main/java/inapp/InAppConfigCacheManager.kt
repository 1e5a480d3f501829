package inapp

import app.configchange.ConfigChangeData
import app.logger.Logger2
import app.pending.PendingInAppStore

class InAppConfigCacheManager {
    /**
     * Orientation starts at -1 rather than any real orientation value.
     */
    val cache: ConfigChangeData = ConfigChangeData().apply {
        orientation = -1
    }

    fun clearConfigCache() {
        Logger2.print {
            "InApp_8.7.1_ConfigurationChangeHandler clearGeneralInAppFromConfigCache(): Removing General InApp From Config Cache"
        }
        // Clears the shared pending campaign, not this object's own cache field.
        PendingInAppStore.campaign = null
    }

    /**
     * Forgets the pending campaign and the orientation it was shown in, so another campaign can be
     * shown.
     */
    fun reset() {
        PendingInAppStore.campaign = null
        cache.orientation = -1
    }

    companion object {
        /**
         * Nullable and never set here, so callers must handle null.
         */
        var instance: InAppConfigCacheManager? = null
    }
}
