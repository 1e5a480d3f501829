package app.utils

import app.campaign.CampaignParams

/** Checks on the traffic source an app open or a notification click came with. */
object CampaignParamsUtils {

    /** True for no source, and for one without any utm value, link or extra key. */
    @JvmStatic
    fun isEmpty(params: CampaignParams?): Boolean =
        params == null ||
            (params.source.isNullOrBlank() &&
                params.medium.isNullOrBlank() &&
                params.campaignName.isNullOrBlank() &&
                params.campaignId.isNullOrBlank() &&
                params.sourceUrl.isNullOrBlank() &&
                params.content.isNullOrBlank() &&
                params.term.isNullOrBlank() &&
                params.extras.isEmpty())
}
