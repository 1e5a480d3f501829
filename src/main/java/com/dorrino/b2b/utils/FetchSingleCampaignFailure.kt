/*
 * Reports a failed campaign fetch by calling onLoad with false and null.
 */
package com.dorrino.b2b.utils

import com.dorrino.b2b.components.monetization.models.CampaignModel

internal fun fetchSingleCampaignFailure(
    onLoad: (result: Boolean, returnList: ArrayList<CampaignModel>?) -> Unit
) {
    onLoad(false, null)
}
