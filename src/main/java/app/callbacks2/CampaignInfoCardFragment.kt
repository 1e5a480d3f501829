package app.callbacks2

/** The campaign's info card ("DBC1") under the name the dashboard campaign callback uses. */
typealias CampaignInfoCardFragment = DynamicCampaignFragment
