package app.callbacks2

/** The campaign observer: CallbackDispatcher branch 0 keeps the delivered meta on the CampaignFragment. */
typealias CampaignObserverCallback = CallbackDispatcher
