/*
 * Holds a campaign task and passes its payload to ResultCallback with kind 0; toString prints
 * both.
 */
package app.campaign

import app.models.ActionPayload
import app.models.ResultCallback
import app.ui.binding2.CampaignTask

open class InAppBaseData(val campaignData: CampaignTask, payload: ActionPayload) : ResultCallback(payload = payload, kind = 0) {
    override fun toString() = "InAppBaseData(campaignData='$campaignData', accountMeta=$payload)"
}
