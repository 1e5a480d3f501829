/*
 * Holds a self-handled campaign whose equality and hash both use payload, dismissInterval and
 * displayRules, so equal instances hash alike.
 */
package app.campaign

import app.adapters.HashCombiner

import app.campaign.ScreenRules

class SelfHandledCampaign(
    val payload: String,
    val dismissInterval: Long,
    val displayRules: ScreenRules
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfHandledCampaign) return false

        if (payload != other.payload) return false
        if (dismissInterval != other.dismissInterval) return false
        if (displayRules != other.displayRules) return false

        return true
    }

    override fun hashCode(): Int {
        // The payload hash is scaled by 31 before HashCombiner folds in dismissInterval, and
        // displayRules' hash is added afterwards.
        val result = HashCombiner.hashCombine(payload.hashCode() * 31, 31, dismissInterval)
        return displayRules.hashCode() + result
    }

    override fun toString(): String {
        return "SelfHandledCampaign(payload=$payload, dismissInterval=$dismissInterval, displayRules=$displayRules)"
    }

}
