/*
 * Connects the in-app module to the trigger evaluator. onSdkInitialised registers the module once
 * and queues its initialisation. onMetaSyncCompleted turns cached campaign payloads into trigger
 * events for event-path creation. onCampaignEvaluationSuccess maps evaluated campaign IDs back to
 * cached campaign states and hands them to the controller for display. Every public entry catches
 * Throwable and logs it at level 1. Only initialisation is serialised by a lock, and evaluation
 * results that arrive before meta sync are parked in pendingCampaigns.
 */
package inapp

import android.content.Context
import campaign.CampaignState
import app.data.AwaitKt
import inapp.trigger.ModuleComponentFactory
import app.inapp.support.InAppHelper
import campaignmodules.Module
import model.TriggerEvent
import org.json.JSONException
import app.sdk.EligibleCampaign
import core.model.SdkInstance
import app.session.CampaignExitReason
import app.executor.SdkTask as Task

/*
 * Handles triggered in-app campaigns: registers the in-app module with the trigger evaluator,
 * forwards SDK lifecycle calls to the module's campaign handler and shows campaigns that passed evaluation.
 */
internal class TriggeredInAppHandler(val context: Context, val sdkInstance: SdkInstance) {


    /**
     * Set only after the module was registered and its initialisation task submitted, so a
     * disabled module or a thrown exception lets a later call try again.
     */
    private var isInitialised = false

    /**
     * Taken only by onSdkInitialised, so two concurrent calls cannot both pass the isInitialised
     * check and register the module twice.
     */
    private val lock = Any()


    /**
     * Evaluated campaigns received before in-app meta was synced, keyed by campaign ID. Insertion
     * order is kept, and a repeated ID overwrites the earlier entry.
     */
    private val pendingCampaigns = LinkedHashMap<String, EligibleCampaign>()


    fun onSdkInitialised() {
        synchronized(lock) {
            try {
                sdkInstance.logger.log {
                    "${TAG}onSdkInitialised() : "
                }

                if (isInitialised) {
                    sdkInstance.logger.log {
                        "${TAG}onSdkInitialised() : SDK initialisation already processed"
                    }
                    return
                }

                if (TriggerModuleEnabledUtils.isModuleEnabled(sdkInstance, context).not()) {
                    sdkInstance.logger.log {
                        "${TAG}onSdkInitialised() : module not enabled"
                    }
                    return
                }

                sdkInstance.logger.log {
                    "${TAG}onSdkInitialised() : processing SDK initialisation"
                }
                val cacheManager = ModuleComponentFactory.createCacheManager(sdkInstance)
                // Passes this handler to the cache manager for the in-app module synchronously
                // under the lock, before module initialisation is queued.
                cacheManager.performActionsForNewModuleInitialisation(Module.IN_APP, this)

                val campaignHandler =
                    ModuleComponentFactory.createCampaignHandler(context, sdkInstance, Module.IN_APP)
                // Initialisation runs later on the handler's task queue, and isInitialised is set
                // as soon as the task is submitted, not when it finishes.
                campaignHandler.sdkInstance.taskQueue.submit(
                    Task(
                        "TAG_TRG_EVL_MODULE_INITIALISATION",
                        false,
                        campaignHandler::initialiseModule
                    )
                )

                isInitialised = true

            } catch (exception: Throwable) {
                sdkInstance.logger.log(1, exception) {
                    "${TAG}onSdkInitialised() : "
                }
            }
        }
    }


    fun onMetaSyncCompleted() {
        try {
            sdkInstance.logger.log {
                "${TAG}onMetaSyncCompleted() : "
            }
            val inAppState = CampaignCacheAccessor.getCache(sdkInstance)
            // Campaigns without a payload are dropped by mapNotNull; for example, 5 cached states
            // of which 2 lack a payload yield 3 trigger events.
            val payloads = inAppState.campaignStates.mapNotNull { state ->
                state.campaign.payload?.let {
                    // The expiry is passed as expirySeconds times 1000, so 3600 becomes 3600000.
                    TriggerEvent(
                        id = state.campaign.id,
                        expiryInSeconds = state.campaign.expirySeconds * 1000,
                        payload = it.data
                    )
                }
            }

            val campaignHandler =
                ModuleComponentFactory.createCampaignHandler(context, sdkInstance, Module.IN_APP)

            // The payload list is built now, from the cache as it is at this call, and only path
            // creation is deferred to the task queue.
            campaignHandler.sdkInstance.taskQueue.submit(
                Task(
                    "TAG_TRG_EVL_CAMPAIGN_PATH_CREATION",
                    false,
                    {
                        campaignHandler.createValidEventPaths(payloads)
                    }
                )
            )
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) {
                "${TAG}onMetaSyncCompleted() : "
            }
        }

    }


    fun deleteData() {
        try {
            sdkInstance.logger.log {
                "${TAG}deleteData() : "
            }
            val campaignHandler =
                ModuleComponentFactory.createCampaignHandler(context, sdkInstance, Module.IN_APP)
            // Deletion runs directly on the calling thread, unlike initialisation and path
            // creation, which are queued.
            campaignHandler.deleteCampaignData()
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) {
                "${TAG}deleteData() : "
            }
        }
    }

    fun onCampaignEvaluationSuccess(eligibleCampaigns: Map<String, EligibleCampaign>) {
        try {
            sdkInstance.logger.log {
                "${TAG}onCampaignEvaluationSuccess() : $eligibleCampaigns"
            }
            if (TriggerModuleEnabledUtils.isModuleEnabled(sdkInstance, context).not()) {
                sdkInstance.logger.log {
                    "${TAG}onCampaignEvaluationSuccess() : Module not enabled, not processing further"
                }
                return
            }
            // Here fetchCampaignsByNames is used rather than filterCachedCampaigns, so campaigns
            // missing from the in-memory state are still found in the repository. They are then
            // removed with a user-not-on-app exit reason before the exits are processed.
            if (AwaitKt.isUserOnApp.not()) {
                sdkInstance.logger.log {
                    "${TAG}onCampaignEvaluationSuccess() : User not on app, logging failure."
                }
                val campaignCache = CampaignCacheAccessor.getCache(sdkInstance)
                val campaigns = fetchCampaignsByNames(eligibleCampaigns.keys)
                campaignCache.removeCampaigns(campaigns,CampaignExitReason.TRIGGERED_CONDITION_USER_NOT_ON_APP)
                campaignCache.processExitedCampaigns(context)
                return
            }

            // While meta is not synced the campaigns are only parked and nothing is shown by this
            // call.
            if (CampaignCacheAccessor.getController(sdkInstance).isMetaSynced().not()) {
                sdkInstance.logger.log {
                    "${TAG}onCampaignEvaluationSuccess() : InApp meta not synced, adding campaigns to pending list"
                }
                pendingCampaigns.putAll(eligibleCampaigns)
                return
            }
            val campaignStateToEvaluatedCampaigns =
                LinkedHashMap<CampaignState, EligibleCampaign>()
            // Only IDs present in the in-memory cache are shown; for example, eligible IDs a and b
            // with only a cached produce a one-entry map keyed by a's state.
            filterCachedCampaigns(eligibleCampaigns.keys).forEach {
                val evaluatedCampaign = eligibleCampaigns[it.campaign.id]
                // filterCachedCampaigns returns only states whose ID is a key of
                // eligibleCampaigns, so this lookup finds a value and the check only handles the
                // nullable map get.
                if (evaluatedCampaign != null) {
                    campaignStateToEvaluatedCampaigns[it] = evaluatedCampaign
                }
            }
            val inAppMetaSync = CampaignCacheAccessor.getController(sdkInstance)
            // The map passes states paired with their evaluation results, in the order the cache
            // holds them rather than the order of the input.
            inAppMetaSync.showCampaigns(context, campaignStateToEvaluatedCampaigns)

        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) {
                "${TAG}onCampaignEvaluationSuccess() : "
            }
        }
    }


    /**
     * In-App specific method to only return the in-app campaigns that were passed as input.
     *
     * @param campaignIds set of campaign IDs to filter the stored campaigns.
     *
     * @return List of in-app campaigns matching the provided IDs.
     */
    private fun filterCachedCampaigns(campaignIds: Set<String>): ArrayList<CampaignState> {
        sdkInstance.logger.log {
            "${TAG}filterCampaigns() : Campaign Ids, $campaignIds"
        }
        val storedFilteredCampaigns = ArrayList<CampaignState>()

        val inAppState = CampaignCacheAccessor.getCache(sdkInstance)

        // The result keeps cache order, not the order of campaignIds, and includes every state
        // whose ID matches.
        val matchedCampaigns = inAppState.campaignStates.filter { campaignId ->
            campaignIds.contains(campaignId.campaign.id)
        }

        storedFilteredCampaigns.addAll(matchedCampaigns)

        return storedFilteredCampaigns
    }


    /**
     * Returns the campaigns for the given IDs, looked up in the in-app state first
     * and in the stored campaigns otherwise. IDs found in neither are skipped.
     *
     * @param campaignIds set of triggered campaign IDs.
     *
     * @return List of the campaigns found.
     */
    @Throws(JSONException::class)
    private fun fetchCampaignsByNames(campaignIds: Set<String>): ArrayList<CampaignState> {
        sdkInstance.logger.log {
            "$TAG fetchCampaignsByNames() : Triggered campaign Ids $campaignIds"
        }
        val campaigns = ArrayList<CampaignState>()

        // Each ID is resolved on its own, and the cache is read again for every ID.
        campaignIds.forEach { campaignId ->
            var campaignState: CampaignState? = null
            val inAppState = CampaignCacheAccessor.getCache(sdkInstance)
            //Checking campaignId in InAppState
            for (state in inAppState.campaignStates) {
                // The first state with a matching ID wins if several share it.
                if (state.campaign.id == campaignId) {
                    campaignState = state
                    sdkInstance.logger.log {
                        "$TAG fetchCampaignsByNames() : campaign exists in InAppState"
                    }
                    break
                }
            }
            //Checking the stored campaigns if the campaign is not in InAppState
            if (campaignState == null) {
                sdkInstance.logger.log {
                    "$TAG fetchCampaignsByNames() : checking campaign in campaign cache"
                }
                val localRepositoryImpl  =
                    CampaignCacheAccessor.getRepository(sdkInstance,context)
                // The repository fallback covers campaigns not held in memory, and a stored model
                // is converted to a CampaignState through InAppHelper.toCampaignModel.
                val storedCampaignModel = localRepositoryImpl.getCampaign(campaignId)

                if (storedCampaignModel != null) {
                    sdkInstance.logger.log {
                        "$TAG fetchCampaignsByNames() : fetched campaigns from cache"
                    }
                    campaignState = InAppHelper.toCampaignModel(storedCampaignModel)
                }
            }
            //Logging if campaign is available neither in InAppState nor in the cache
            if (campaignState == null) {
                sdkInstance.logger.log {
                    "$TAG fetchCampaignsByNames() : campaign not in cache, not processing triggered campaign. $campaignId"
                }
            }

            // Unresolved IDs only get a log line, so the returned list can be shorter than the
            // input set.
            campaignState?.let {
                sdkInstance.logger.log {
                    "$TAG fetchCampaignsByNames() : adding campaigns to list: ${it.campaign.id}"
                }
                campaigns.add(it)
            }
        }
        return campaigns
    }

    companion object {
        /**
         * Prefix for every log line of this class; lines from fetchCampaignsByNames add a space
         * after it, so they show two spaces.
         */
        private const val TAG = "InApp_8.7.1_TriggeredInAppHandler "
    }

}
