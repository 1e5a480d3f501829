/*
 * Keeps process-wide in-app campaign metadata and visible views, and picks out those belonging to
 * one SDK instance.
 */
package inapp.filecache

import core.model.SdkInstance
import android.view.View
import inapp.LibraryNavigator
import inapp2.InAppConfigMeta
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Holds the in-app campaigns and views that are currently visible.
 */
internal object InAppViewCache {
    val inAppViews = Collections.synchronizedList<InAppConfigMeta>(mutableListOf<InAppConfigMeta>())
    var currentCampaign: InAppConfigMeta? = null
    val visibleViews = Collections.synchronizedMap<String, View>(mutableMapOf<String, View>())
    /**
     * Keys the result by campaignId in insertion order: the current campaign first, if it matches
     * the instance, then each matching inAppViews entry.
     */
    fun getAllVisibleInAppForInstance(sdkInstance: SdkInstance): LinkedHashMap<String, InAppConfigMeta> {
        sdkInstance.logger.log(message = GetVisibleInAppLog)
        val inAppConfigMetas = currentCampaign
        val instanceId = sdkInstance.instanceMeta.instanceId
        val map = LinkedHashMap<String, InAppConfigMeta>()
        if (inAppConfigMetas != null && inAppConfigMetas.instanceId == instanceId) {
            map[inAppConfigMetas.campaignId] = inAppConfigMetas
        }
        for (inAppC in InAppViewCache.inAppViews) {
            if (inAppC.instanceId == instanceId) {
                // A repeated campaignId replaces the stored value but keeps the key's first
                // position.
                map[inAppC.campaignId] = inAppC
            }
        }
        sdkInstance.logger.log(message = LibraryNavigator(map))
        return map
    }
}
