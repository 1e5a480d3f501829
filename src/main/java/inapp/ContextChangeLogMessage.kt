package inapp

import app.campaign.CampaignState

/**
 * Log line of the controller's check that removes the visible in-apps whose contexts no longer
 * match the contexts the app set; with [campaign] it names the campaign being checked.
 */
class ContextChangeLogMessage(
    val controller: InAppController,
    val campaign: CampaignState? = null,
) : () -> String {
    override fun invoke(): String {
        val text = "${controller.tag} removeContextBasedInAppsIfRequired() : "
        return if (campaign == null) text
        else text + "checking ${campaign.meta.campaignId}, contexts: ${campaign.meta.display.rules.contexts}"
    }
}
