/*
 * Immutable holder for one trigger campaign: its id, module, JSON path, timing values, job id and
 * optional last primary event.
 */
package solrotec

import campaignmodules.Module
import app.sdk.EligibleCampaign
import org.json.JSONObject

data class TriggerCampaignEntity(
    val campaignId: String,
    val campaignModule: Module,
    val campaignPath: JSONObject,
    val primaryEventTime: Long,
    val campaignExpiryTime: Long,
    val allowedDurationForSecondaryCondition: Long,
    val jobId: Int,
    val lastPerformedPrimaryEvent: EligibleCampaign?
)
