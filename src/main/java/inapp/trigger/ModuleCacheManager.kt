package inapp.trigger

import app.sdk.EligibleCampaign
import app.trigger.Campaign
import app.trigger.CampaignStatus
import app.trigger.NodeType
import app.trigger.PathNode
import app.trigger.TriggerPoint
import campaignmodules.Module
import core.model.SdkInstance
import events.TriggerEvent
import inapp.TriggeredInAppHandler

/**
 * The trigger evaluator's in-memory state of one SDK instance, per module: the campaigns with their
 * event paths, whether their paths are loaded (evaluation enabled), what waits until they are
 * (campaigns to evaluate with their trigger point, events to evaluate), the status campaigns
 * ended with, and the handler that hears of campaigns that became eligible.
 */
class ModuleCacheManager(val sdkInstance: SdkInstance) {

    private val tag = "TriggerEvaluator_1.3.2_ModuleCacheManager"

    private val lock = Any()
    private val moduleHandlers = mutableMapOf<Module, TriggeredInAppHandler>()
    private val pathAvailable = mutableMapOf<Module, Boolean>()
    private val campaigns = mutableMapOf<Module, MutableMap<String, Campaign>>()
    private val pendingCampaignEvaluations = mutableMapOf<Module, MutableMap<String, TriggerPoint>>()
    private val pendingEventEvaluations = mutableMapOf<Module, MutableList<TriggerEvent>>()
    private val campaignStatuses = mutableMapOf<Module, MutableMap<String, CampaignStatus>>()

    /** A module (re)starts: its handler is kept and its cached state starts empty, evaluation off. */
    internal fun performActionsForNewModuleInitialisation(module: Module, handler: TriggeredInAppHandler) {
        sdkInstance.logger.log { "$tag performActionsForNewModuleInitialisation() : module = $module" }
        synchronized(lock) {
            moduleHandlers[module] = handler
            pathAvailable[module] = false
            campaigns.remove(module)
            pendingCampaignEvaluations.remove(module)
            pendingEventEvaluations.remove(module)
            campaignStatuses.remove(module)
        }
    }

    /** Marks whether the module's campaign paths are loaded, so evaluation can run. */
    fun updateEvaluationPathAvailableStatus(module: Module, isPathAvailable: Boolean) {
        sdkInstance.logger.log {
            "$tag updateEvaluationPathAvailableStatus() : module = $module, isPathAvailable = $isPathAvailable"
        }
        synchronized(lock) { pathAvailable[module] = isPathAvailable }
    }

    fun isEvaluationEnabled(module: Module): Boolean = synchronized(lock) { pathAvailable[module] == true }

    /** Whether the module's campaigns are loaded, so an event can be evaluated now rather than kept. */
    fun hasCampaigns(module: Module): Boolean = isEvaluationEnabled(module)

    /** Hands the campaigns an event made eligible (campaign id to campaign) to the module's handler. */
    fun evaluateCampaigns(module: Module, eligibleCampaigns: Map<Any, Any>) {
        val campaigns = LinkedHashMap<String, EligibleCampaign>()
        eligibleCampaigns.forEach { (id, campaign) -> campaigns[id as String] = campaign as EligibleCampaign }
        addEligibleCampaigns(module, campaigns)
    }

    /** Keeps an event the app performed, to be evaluated once the module's paths are loaded. */
    fun cacheEvent(module: Module, event: EligibleCampaign) {
        synchronized(lock) {
            pendingEventEvaluations.getOrPut(module) { mutableListOf() }.add(TriggerEvent(event.name, event.attributes))
        }
    }

    fun getCampaign(module: Module, campaignId: String): Campaign? =
        synchronized(lock) { campaigns[module]?.get(campaignId) }

    fun removeCampaign(module: Module, campaignId: String) {
        sdkInstance.logger.log { "$tag removeCampaign() : module = $module, campaignId = $campaignId" }
        synchronized(lock) { campaigns[module]?.remove(campaignId) }
    }

    fun updateCampaignStatus(module: Module, status: CampaignStatus, campaignIds: Set<String>) {
        sdkInstance.logger.log { "$tag updateCampaignStatus() : module = $module, status = $status, $campaignIds" }
        synchronized(lock) {
            val statuses = campaignStatuses.getOrPut(module) { mutableMapOf() }
            campaignIds.forEach { statuses[it] = status }
        }
    }

    /** Hands campaigns whose path completed to the module's handler. */
    fun addEligibleCampaigns(module: Module, eligibleCampaigns: Map<String, EligibleCampaign>) {
        sdkInstance.logger.log { "$tag addEligibleCampaigns() : module = $module, $eligibleCampaigns" }
        val handler = synchronized(lock) { moduleHandlers[module] }
        if (handler == null) {
            sdkInstance.logger.log { "$tag addEligibleCampaigns() : no handler for module $module" }
            return
        }
        handler.onCampaignEvaluationSuccess(eligibleCampaigns)
    }

    /** Keeps a campaign to evaluate, with what triggered it, until the module's paths are loaded. */
    fun addPendingCampaign(module: Module, campaignId: String, triggerPoint: TriggerPoint) {
        synchronized(lock) {
            pendingCampaignEvaluations.getOrPut(module) { mutableMapOf() }[campaignId] = triggerPoint
        }
    }

    /** The campaigns waiting for evaluation (campaign id to trigger point), in the order they came. */
    fun getPendingEvents(module: Module): Map<String, TriggerPoint> {
        sdkInstance.logger.log { "$tag getPendingEvents() :" }
        return synchronized(lock) { LinkedHashMap(pendingCampaignEvaluations[module] ?: emptyMap()) }
    }

    /** The events waiting for evaluation, oldest first. */
    fun getPendingCampaigns(module: Module): List<TriggerEvent> =
        synchronized(lock) { pendingEventEvaluations[module]?.toList() ?: emptyList() }

    fun clearPending(module: Module) {
        synchronized(lock) {
            pendingCampaignEvaluations.remove(module)
            pendingEventEvaluations.remove(module)
        }
    }

    /** Ids of the module's campaigns that have a primary node for [eventName]. */
    fun fetchCampaigns(module: Module, eventName: String): Set<String> {
        sdkInstance.logger.log { "$tag getCampaignsForPrimaryEvent() : module = $module, event = $eventName" }
        return campaignsWithNode(module, eventName, NodeType.PRIMARY)
    }

    /** Ids of the module's campaigns that have a secondary node for [eventName]. */
    fun filterCampaignsWithPrecondition(module: Module, eventName: String): Set<String> =
        campaignsWithNode(module, eventName, NodeType.SECONDARY)

    private fun campaignsWithNode(module: Module, eventName: String, type: NodeType): Set<String> {
        val cached = synchronized(lock) { campaigns[module]?.values?.toList() ?: emptyList() }
        val result = linkedSetOf<String>()
        for (campaign in cached) {
            if (hasNode(campaign.nodes, eventName, type)) {
                result.add(campaign.id)
            }
        }
        return result
    }

    private fun hasNode(nodes: Collection<PathNode>, eventName: String, type: NodeType): Boolean {
        val pending = ArrayDeque(nodes)
        while (pending.isNotEmpty()) {
            val node = pending.removeFirst()
            if (node.type == type && node.eventName == eventName) {
                return true
            }
            pending.addAll(node.children)
        }
        return false
    }

    /** Keeps [campaign] with its event path among the module's campaigns (replacing one of the same id). */
    fun addCampaign(module: Module, campaign: Campaign) {
        sdkInstance.logger.log { "$tag addCampaign() : module = $module, campaignId = ${campaign.id}" }
        synchronized(lock) { campaigns.getOrPut(module) { mutableMapOf() }[campaign.id] = campaign }
    }

    /** Ids of the module's cached campaigns. */
    fun getCampaignIds(module: Module): Set<String> =
        synchronized(lock) { campaigns[module]?.keys?.toSet() ?: emptySet() }
    /**
     * The in-app campaigns stored for [module]'s handler as last synced, by campaign id; empty
     * while no handler is registered for the module or nothing could be read.
     */
    fun loadEntries(module: Module): Map<String, app.widget.CachedCampaign> {
        val handler = synchronized(lock) { moduleHandlers[module] } ?: return emptyMap()
        val stored = app.security.EncryptionPreferenceRegistry.getPreferences(sdkInstance, handler.context)
            .getString(inapp.filecache.InAppRepository.CAMPAIGNS_KEY, null) ?: return emptyMap()
        val entries = LinkedHashMap<String, app.widget.CachedCampaign>()
        val campaigns = org.json.JSONArray(stored)
        for (i in 0 until campaigns.length()) {
            val campaign = app.inapp.support.InAppHelper.parseCampaignEntity(campaigns.getJSONObject(i))
            entries[campaign.campaignId] = campaign
        }
        return entries
    }
}
