package app.trigger2

/** A log line of the trigger-campaign module ([TriggerCampaignModule]). */
class DashboardCommonViewModel private constructor() : Function0<String> {
    override fun invoke(): String = "TriggerCampaignModule registerInstance() : registering the module and its global adapter"

    companion object {
        @JvmField
        val INSTANCE = DashboardCommonViewModel()
    }
}
