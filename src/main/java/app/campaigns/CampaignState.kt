package app.campaigns

/** A stored in-app campaign with its show state (the in-app module's one class for it). */
typealias CampaignState = app.campaign.CampaignState
