package app.campaign

/** What the device has done with one in-app campaign: times shown, last shown (epoch seconds) and whether it was clicked. */
data class CampaignShowState(
    var showCount: Long,
    var lastShowTime: Long,
    var isClicked: Boolean,
)
