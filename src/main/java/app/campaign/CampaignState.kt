package app.campaign

/**
 * A stored in-app campaign with what the device knows of it: its category and status, when the
 * stored copy is dropped (epoch seconds), the campaign itself and how often it was shown.
 */
data class CampaignState(
    val category: String,
    val status: String,
    val expiry: Long,
    val campaign: Campaign,
    val state: CampaignShowState,
) {
    /** The campaign itself, under the name the display task uses. */
    val meta: Campaign get() = campaign
}
