/*
 * Extends the base in-app record with a SelfHandledCampaign, passing the campaign task and payload
 * through unchanged; toString lists all three values.
 */
package app.campaign

import app.models.ActionPayload
import app.ui.binding2.CampaignTask

internal class SelfHandledCampaignData(campaignData: CampaignTask, payload: ActionPayload, val selfHandledCampaign: SelfHandledCampaign) : InAppBaseData(campaignData, payload) {
    override fun toString() = "SelfHandledCampaignData(campaignData=$campaignData,accountMeta=$payload, selfHandledCampaign=$selfHandledCampaign"
}
