/*
 * Builds one of two fixed log messages lazily as a no-argument function. The private kind, chosen
 * by the constructor overload, selects the message.
 */
package inapp.trigger

// kind 0 logs a campaign already in cache, kind 1 a tracked shown event
class CampaignCacheLogger private constructor(
    private val kind: Int,
    private val campaignId: String
) : Function0<Any> {
    /**
     * The evaluator only selects kind 0; it is neither stored nor read.
     */
    constructor(evaluator: CampaignHandler, campaignId: String) : this(0, campaignId)

    /**
     * Selects kind 1.
     */
    constructor(campaignId: String) : this(1, campaignId)

    override fun invoke(): Any = when (kind) {
        0 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation(): $campaignId already available in cache, ignoring campaign"
        else -> "InApp_8.7.1_TestInAppEventHelper trackInAppShownEvent(): Track InApp Shown Event - $campaignId"
    }
}
