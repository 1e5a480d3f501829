package app.push

import app.logs.LogText

/** The log line naming the notification tag a push action works on. */
class NotificationTagLogSupplier(val tag: String, val kind: Int, val campaign: CampaignPayload) : () -> String {
    override fun invoke(): String =
        LogText.of(this, kind, "${campaign.action}, tag $tag", mapOf(0 to "progressUpdate() : notification tag"))
}
