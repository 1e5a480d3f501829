/*
 * Builds the dismiss-action log text from the action's string form and the payload's campaign id,
 * both read when invoked.
 */
package inapp

import app.action.Action
import app.widget.CampaignPayload

class DismissActionLogMessage(
    val handler: ActionHandler,
    val action: Action,
    val campaign: CampaignPayload
) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.7.1_ActionHandler dismissAction() : " + action + ", Campaign Id: " + campaign.campaignId
}
