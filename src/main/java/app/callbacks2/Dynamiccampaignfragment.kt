package app.callbacks2

/** The campaign card under the spelling one of its click cases uses. */
typealias Dynamiccampaignfragment = DynamicCampaignFragment
