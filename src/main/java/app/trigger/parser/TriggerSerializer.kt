package app.trigger.parser

import app.trigger.model.CampaignEvent
import app.trigger.model.ModuleCampaignPath
import core.model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a campaign path's start events into the JSON text that is stored for it and back. Each
 * event is an object with its "action_name" and "attributes", the keys the campaign's trigger
 * filters use.
 */
class TriggerSerializer(private val sdkInstance: SdkInstance) {

    private val tag = "TriggerEvaluator_1.3.2_TriggerSerializer"

    /** The path's start events as a JSON array. */
    fun campaignPathToJson(campaignPath: ModuleCampaignPath): String {
        val events = JSONArray()
        for (event in campaignPath.triggerStartEvents) {
            events.put(
                JSONObject()
                    .put("action_name", event.name)
                    .put("attributes", event.attributes)
            )
        }
        return events.toString()
    }

    /**
     * The start events read back from [json]; a malformed text throws, so the caller decides what
     * a bad row means.
     */
    fun campaignEventsFromJson(json: String): Set<CampaignEvent> {
        val events = JSONArray(json)
        val result = LinkedHashSet<CampaignEvent>()
        for (i in 0 until events.length()) {
            val event = events.getJSONObject(i)
            result.add(
                CampaignEvent(
                    event.getString("action_name"),
                    event.optJSONObject("attributes") ?: JSONObject()
                )
            )
        }
        sdkInstance.logger.log { "$tag campaignEventsFromJson() : events = $result" }
        return result
    }
}
