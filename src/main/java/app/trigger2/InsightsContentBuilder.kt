package app.trigger2

/** A log line of the trigger-campaign module ([TriggerCampaignModule]). */
class InsightsContentBuilder private constructor() : Function0<String> {
    override fun invoke(): String = "TriggerCampaignModule checkTriggers() : checking the debugger session"

    companion object {
        @JvmField
        val INSTANCE = InsightsContentBuilder()
    }
}
