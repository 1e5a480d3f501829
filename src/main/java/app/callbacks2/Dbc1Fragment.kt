package app.callbacks2

/** The campaign's first dashboard card ("DBC1"), shown by the campaign card fragment. */
typealias Dbc1Fragment = DynamicCampaignFragment
