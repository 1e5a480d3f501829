package app.push

import app.logs.LogText

/** The log line of a notification action being handled (kind 6: the action's name). */
class TemplateActionLogSupplier(val campaign: CampaignPayload, val kind: Int) : () -> String {
    override fun invoke(): String = LogText.of(this, kind, campaign.action, mapOf(6 to "onTemplateAction() : action"))
}
