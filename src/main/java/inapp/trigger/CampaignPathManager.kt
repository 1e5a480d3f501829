package inapp.trigger

/** Follows the event paths of trigger campaigns and marks the primary nodes an event matches. */
class CampaignPathManager
