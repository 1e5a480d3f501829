package app.push

/** The log line of a timer notification expiring: its tag and the template it switches to. */
class TimerExpiryLogSupplier(val campaign: CampaignPayload, val tag: String, val templateName: String) : () -> String {
    override fun invoke(): String =
        "TimerExpiryLogSupplier onTimerExpiry() : ${campaign.action}, tag $tag, template $templateName"
}
