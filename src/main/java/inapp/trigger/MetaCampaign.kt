package inapp.trigger

/** A triggered campaign as the trigger cache keeps it: the trigger evaluator's campaign. */
typealias MetaCampaign = app.trigger.Campaign
