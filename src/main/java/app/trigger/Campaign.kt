package app.trigger

import app.sdk.EligibleCampaign

/**
 * A triggered campaign as the trigger evaluator keeps it: its event path ([nodes], the primary
 * nodes at the top), when the campaign expires, and how long ([duration], in milliseconds) the
 * secondary events may take after the primary one. [pathStartTime] is when the primary event
 * started the path (-1 when it has not started) and [eligibleCampaign] what is reported once the
 * path completes.
 */
class Campaign(
    val id: String,
    val nodes: Set<PathNode>,
    val expiryTime: Long,
    val duration: Long,
    var pathStartTime: Long = -1,
    var pathIndex: Int = -1,
    var eligibleCampaign: EligibleCampaign? = null,
) {
    /** Whether the campaign's own expiry time has passed. */
    fun isExpired(): Boolean = System.currentTimeMillis() > expiryTime

    override fun toString(): String =
        "Campaign(id=$id, expiryTime=$expiryTime, duration=$duration, pathStartTime=$pathStartTime, " +
            "pathIndex=$pathIndex, eligibleCampaign=$eligibleCampaign, nodes=$nodes)"
}
