package inapp

import android.content.Context
import app.session.CampaignExitReason
import campaign.Campaign
import core.model.SdkInstance
import inapp.filecache.InAppRepository
import inapp.testevents.model.TestEventRecord
import java.util.Collections
import rc.PositionConfig

/**
 * Hands out the in-app cache of each SDK instance, one per app id, made on first use.
 */
object InAppInstanceProvider {
    private val caches = mutableMapOf<String, InAppCache>()

    fun getCache(instance: SdkInstance): InAppCache = synchronized(caches) {
        caches.getOrPut(instance.instanceMeta.instanceId) { InAppCache(instance) }
    }

    /** The in-app repository of the instance; the same one InAppManager.getRepository gives. */
    fun getRepository(instance: SdkInstance, context: Context): InAppRepository = InAppManager.getRepository(instance, context)
}

/** In-memory state of the in-app module for one SDK instance. */
class InAppCache(val sdkInstance: SdkInstance) {
    /** The contexts set by the app, which campaigns are filtered by. */
    @Volatile
    var inAppContext: Set<String> = emptySet()

    /** Forgets the state of the user who logged out. */
    fun onLogout(context: Context) {
        inAppContext = emptySet()
    }

    /** The campaigns shown without a screen position, in the order they are picked from. */
    @Volatile
    var generalCampaigns: List<Campaign> = emptyList()

    /** The campaigns shown at a screen position (nudges), by position. */
    @Volatile
    var positionCampaigns: Map<PositionConfig, List<Campaign>> = emptyMap()

    /** Ids of the campaigns picked for showing whose show has not finished yet. */
    val processingCampaigns: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** Every synced campaign with what the device did with it. */
    @Volatile
    var campaignStates: List<Campaign> = emptyList()

    /** Campaigns taken out of the cache and why, until [processExitedCampaigns] reports them. */
    val exitedCampaigns: MutableMap<String, CampaignExitReason> = Collections.synchronizedMap(LinkedHashMap())

    /** Takes [campaigns] out of every campaign list, remembering [reason] for each. */
    fun removeCampaigns(campaigns: List<Campaign>, reason: CampaignExitReason) {
        val ids = campaigns.map { it.campaign.id }.toSet()
        generalCampaigns = generalCampaigns.filter { it.campaign.id !in ids }
        positionCampaigns = positionCampaigns.mapValues { entry -> entry.value.filter { it.campaign.id !in ids } }
        campaignStates = campaignStates.filter { it.campaign.id !in ids }
        for (id in ids) {
            exitedCampaigns[id] = reason
        }
    }

    /** Records each exited campaign's reason with the instance's delivery failures, then forgets them. */
    fun processExitedCampaigns(context: Context) {
        val exited = synchronized(exitedCampaigns) {
            val copy = LinkedHashMap(exitedCampaigns)
            exitedCampaigns.clear()
            copy
        }
        val failures = InAppManager.getDeliveryLogger(sdkInstance).failures
        synchronized(failures) {
            for ((campaignId, reason) in exited) {
                sdkInstance.logger.log { "InApp_8.7.1_InAppCache processExitedCampaigns() : $campaignId, $reason" }
                failures.getOrPut(campaignId) { mutableListOf() }.add(reason.name to System.currentTimeMillis())
            }
        }
    }

    /** The test campaign's session while a test in-app session runs; null otherwise. */
    @Volatile
    var testSession: TestInAppMeta? = null

    /** Names of the events the test campaign is triggered by; null until its payload is loaded. */
    @Volatile
    var triggerInfo: Set<String>? = null

    /** The test events tracked in the running test session, in order. */
    val testEvents: MutableList<TestEventRecord> = Collections.synchronizedList(mutableListOf())

    /** The self-handled listener waiting for the meta sync (only one is kept), held weakly. */
    @Volatile
    var pendingSelfHandledListener: java.lang.ref.WeakReference<SelfHandledCampaignsListener?> = java.lang.ref.WeakReference(null)
}
