package app.events

/**
 * What a caller of the self-handled in-app show hands in to be answered with the selected campaign
 * (or with nothing when none can be shown); the in-app module passes it on to where the result is
 * known.
 */
interface CampaignCallback
