package app.session

/** Why a campaign was dropped from the triggered in-app cache. */
enum class CampaignExitReason {
    TRIGGERED_CONDITION_USER_NOT_ON_APP
}
