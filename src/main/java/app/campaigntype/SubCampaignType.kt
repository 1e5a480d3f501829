package app.campaigntype

/** The sub type of an in-app campaign ("campaign_sub_type"); GENERAL when the payload has none. */
enum class SubCampaignType {
    GENERAL,
    NON_INTRUSIVE,
}
