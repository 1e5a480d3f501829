/*
 * Holds the mutable trigger state for one SDK instance: campaigns, expiry values, shown values and
 * progressions keyed by campaign id, a pending id set, and a syncing flag.
 */
package inapp.trigger

import inapp.TriggeredInAppHandler
import core.model.SdkInstance

internal class CampaignCache(
    val sdkInstance: SdkInstance,
    val repository: TriggeredInAppHandler?
) {
    var isSyncing: Boolean = false
    val campaignMap: MutableMap<String, MetaCampaign> = mutableMapOf()
    val expiryMap: MutableMap<String, Long> = mutableMapOf()
    /**
     * Each campaign id maps to its own growable list of Long values.
     */
    val shownMap: MutableMap<String, MutableList<Long>> = mutableMapOf()
    val pendingSet: MutableSet<String> = mutableSetOf()
    val pathMap: MutableMap<String, EventProgression> = mutableMapOf()
}
