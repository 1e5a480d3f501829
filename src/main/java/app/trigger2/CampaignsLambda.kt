package app.trigger2

/** A log line of the trigger-campaign module ([TriggerCampaignModule]). */
class CampaignsLambda private constructor() : Function0<String> {
    override fun invoke(): String = "TriggerCampaignModule registerInstance() : registering instance"

    companion object {
        @JvmField
        val INSTANCE = CampaignsLambda()
    }
}
