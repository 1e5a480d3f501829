package inapp

import app.widget.CampaignPayload

/** Helpers for showing in-app campaigns in an activity. */
object ActivityUtils {

    /** The id of the view that holds the campaign on screen: one per campaign id. */
    @JvmStatic
    fun getContainerId(campaignPayload: CampaignPayload): Int = campaignPayload.campaignId.hashCode()
}
