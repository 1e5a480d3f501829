package app.trace

import app.logs.LogText
import app.push.CampaignPayload

/** The log line of a timer notification action (kind 3: timer expired). */
class TimerLogSupplier(val campaign: CampaignPayload, val kind: Int) : () -> String {
    override fun invoke(): String = LogText.of(this, kind, campaign.action, mapOf(3 to "onTimerExpiry() : action"))
}
