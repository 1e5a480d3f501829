/*
 * Reads and writes campaign path records through CardBinding, turning stored CampaignPathInfo
 * rows, whose path is JSON text, into ModuleCampaignPath objects and back with TriggerSerializer.
 * Reads flow from getCampaignPathsForModule into getActiveCampaigns, which parses each row. Writes
 * flow through saveCampaign, which serializes the path and then updates or inserts depending on
 * hasCampaign. The remaining methods pass straight through to storage. Failures in the two
 * converting methods are logged at level 1 and swallowed.
 */
package app.trigger

import core.model.SdkInstance
import app.trigger.db.CampaignPathInfo
import app.trigger.model.CampaignEvent
import campaignmodules.Module
import app.trigger.model.ModuleCampaignPath
import app.trigger.parser.TriggerSerializer
import app.ui.binding.CardBinding

internal class CampaignPathRepository(
    private val sdkInstance : SdkInstance,
    private val storage : CardBinding){

    /**
     * Prefix added to every log message from this class.
     */
    private val TAG = "TriggerEvaluator_1.3.2_TriggerEvaluatorRepository"

    fun deleteCampaignsForModule(module : Module){
        storage.deleteCampaignsForModule(module)
    }

    fun getCampaignPathsForModule(module: Module) : List<CampaignPathInfo> {
       return storage.getCampaignPathsForModule(module)
    }

    /**
     * Returns a path for every stored row of the module, with no filtering by state or expiry.
     * Each row's JSON is parsed into its set of trigger start events.
     */
    fun getActiveCampaigns(module: Module): List<ModuleCampaignPath> {
        try {
            sdkInstance.logger.log(message = {
                "$TAG getActiveCampaignsPathInfo() : module = $module"
            })
            val allCampaignPathInfo = getCampaignPathsForModule(module)

            val activeCampaignPaths = ArrayList<ModuleCampaignPath>()
            // One serializer is created per call and reused for all rows.
            val serializer = TriggerSerializer(sdkInstance)
            for (cachedPath in allCampaignPathInfo) {
                val triggerStartEvents: Set<CampaignEvent> = serializer.campaignEventsFromJson(
                    cachedPath.campaignPath
                )
                // The fields go in a different positional order than in the CampaignPathInfo
                // constructor, so keep the positions matched if either type changes.
                activeCampaignPaths.add(ModuleCampaignPath(
                    cachedPath.module,
                    cachedPath.campaignId,
                    cachedPath.timestamp,
                    triggerStartEvents,
                    cachedPath.campaignExpiryTime,
                    cachedPath.campaignState,
                    cachedPath.syncedList,
                    cachedPath.campaignType
                ))
            }

            sdkInstance.logger.log(message = {
                "$TAG getActiveCampaignsPathInfo() : activeCampaignPaths = $activeCampaignPaths"
            })
            return activeCampaignPaths
        } catch (t: Throwable) {
            // A parse error on any single row discards the whole list.
            sdkInstance.logger.log(
                level = 1,
                throwable = t,
                message = {
                    "$TAG getActiveCampaignsPathInfo() : "
                })
        }
       // On any failure no partial result is returned.
       return emptyList()

    }

    fun getCampaignIdsForModule(module: Module): List<String> {
        return storage.getCampaignIdsForModule(module)
    }

    fun hasCampaign(campaignId: String): Boolean {
        return storage.hasCampaign(campaignId)
    }

    /**
     * Stores the path as one row keyed by campaignId, with the path serialized to JSON.
     */
    fun saveCampaign(moduleCampaignPath : ModuleCampaignPath) {
        try {
            sdkInstance.logger.log(message = {
                "$TAG saveCampaignForModule() : pathInfo = $moduleCampaignPath"
            })
            val campaignPathString = TriggerSerializer(sdkInstance)
                .campaignPathToJson(moduleCampaignPath)
            val cursor = CampaignPathInfo(
                moduleCampaignPath.campaignId,
                moduleCampaignPath.module,
                campaignPathString,
                moduleCampaignPath.campaignExpiryTime,
                moduleCampaignPath.timestamp,
                moduleCampaignPath.campaignState,
                moduleCampaignPath.syncedList,
                moduleCampaignPath.campaignType
            )

            // Upsert is done as two separate storage calls: an existence check, then an update or
            // an insert.
            if (hasCampaign(moduleCampaignPath.campaignId)) {
                updateCampaign(cursor)
            } else {
                insertCampaign(cursor)
            }

        } catch (t: Throwable) {
            // Serialization and storage errors are only logged and not rethrown, so callers cannot
            // tell that the save failed.
            sdkInstance.logger.log(1, t, message = {
                "$TAG saveCampaignForModule() : "
            })
        }
    }

    fun insertCampaign(campaignPathInfo: CampaignPathInfo) {
        return storage.insertCampaign(campaignPathInfo)
    }

    fun updateCampaign(campaignPathInfo: CampaignPathInfo) {
        return storage.updateCampaign(campaignPathInfo)
    }

    /**
     * Changes only the stored expiry time of the given campaign.
     */
    fun updateExpiryTime(expiryTime: Long, campaignId: String) {
        return storage.updateExpiryTime(expiryTime, campaignId)
    }

    fun deleteCampaignPath(campaignId: String) {
        storage.deleteCampaignPath(campaignId)
    }
}
