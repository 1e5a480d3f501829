package campaigns

/** An in-app campaign as the server describes it (the in-app module's one class for it). */
typealias Campaign = app.campaign.Campaign
