package campaign

/** A stored in-app campaign with its show state, as the display task picks among them. */
typealias Campaign = app.campaign.CampaignState
