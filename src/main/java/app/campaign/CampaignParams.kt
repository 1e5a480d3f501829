package app.campaign

/**
 * The traffic source an app open or notification click came with: the utm values read from a
 * deep link's query or a push payload's extras, the raw link when it came from a uri, and any
 * custom source keys the remote config asks for. Equal params mean the same source.
 */
data class CampaignParams(
    var source: String? = null,
    var medium: String? = null,
    var campaignName: String? = null,
    var campaignId: String? = null,
    var sourceUrl: String? = null,
    var content: String? = null,
    var term: String? = null,
    var extras: MutableMap<String, String> = HashMap(),
)
