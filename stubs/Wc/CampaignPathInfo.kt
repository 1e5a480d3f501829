// Stand-in for MoEngage's trigger-evaluator campaign path record (not served): one campaign's
// path of trigger events as stored in its table (app.data3.DataBridge maps rows to and from it).
package Wc

import app.events.EnrichedEvent
import campaignmodules.Module
import org.json.JSONObject

class CampaignPathInfo(
    val campaignId: String,
    val module: Module,
    val triggerCampaignPath: JSONObject,
    val primaryEventTime: Long,
    val campaignExpiryTime: Long,
    val timeForSecondaryEvent: Long,
    val jobId: Int,
    val lastPrimaryEvent: EnrichedEvent?
)
