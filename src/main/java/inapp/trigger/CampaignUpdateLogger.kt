/*
 * Lazily builds one of two log messages. The constructor overload that is called sets kind, and
 * target holds either the trigger JSON or the card.
 */
package inapp.trigger

import app.ui.binding.CardBinding
import org.json.JSONObject

// kind 0 logs a campaign update, kind 1 an expiry time update
class CampaignUpdateLogger private constructor(
    private val kind: Int,
    private val campaignId: String,
    private val target: Any,
    private val expiryTime: Long
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // Target is printed with its toString, so a JSONObject shows as its JSON text.
        0 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation() : campaignId = $campaignId, trigger = $target, expiryTime = $expiryTime"
        else -> "TriggerEvaluator_1.3.2_LocalRepositoryImpl updateExpiryTimeForCampaign() : $campaignId, $expiryTime"
    }

    constructor(
        evaluator: CampaignHandler,
        campaignId: String,
        trigger: JSONObject,
        expiryTime: Long
    ) : this(0, campaignId, trigger, expiryTime)

    /**
     * Ttl is stored as expiryTime for message 1. The card is kept as target, but only message 0
     * prints target.
     */
    constructor(card: CardBinding, campaignId: String, ttl: Long) : this(
        1, campaignId, card, ttl
    )
}
