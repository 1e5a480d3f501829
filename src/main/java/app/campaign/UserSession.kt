package app.campaign

/**
 * One analytics session: its id, its start time (formatted), the traffic source that opened it
 * (filled in later when the app open is processed) and the last interaction in epoch millis.
 */
data class UserSession(
    val sessionId: String,
    val startTime: String,
    var source: CampaignParams?,
    var lastInteraction: Long,
)
