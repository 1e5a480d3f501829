package com.dorrino.b2b.model

import androidx.annotation.Keep

/**
 * A file of a campaign that CampaignAssetWorkManager downloads ahead of time. The first entry of
 * metaInfo names the plan the asset belongs to ("offer_plus", "plus", "pro", "timebound").
 */
@Keep
data class CampaignAsset(
    var fileUrl: String? = null,
    var metaInfo: List<String>? = null,
    var isDownloaded: Boolean = false
)
