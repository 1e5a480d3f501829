package app.trigger

/** Why a triggered campaign's path was closed, as stored by the campaign repository. */
enum class CampaignStatus {
    CAMPAIGN_EXPIRED,
    SECONDARY_PATH_TIME_EXPIRED,
}
