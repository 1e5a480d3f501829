package app.trigger2

/** A log line of the trigger-campaign module ([TriggerCampaignModule]). */
class BackClickListener2 private constructor() : Function0<String> {
    override fun invoke(): String = "TriggerCampaignModule registerInstance() : adding the instance's adapter"

    companion object {
        @JvmField
        val INSTANCE = BackClickListener2()
    }
}
