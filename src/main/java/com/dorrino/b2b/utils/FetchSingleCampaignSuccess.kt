/*
 * Reports a successful campaign fetch by passing true and returnList straight to onLoad.
 */
package com.dorrino.b2b.utils

import com.dorrino.b2b.components.monetization.models.CampaignModel

internal fun fetchSingleCampaignSuccess(
    onLoad: (result: Boolean, returnList: ArrayList<CampaignModel>?) -> Unit,
    returnList: ArrayList<CampaignModel>
) {
    onLoad(true, returnList)
}
