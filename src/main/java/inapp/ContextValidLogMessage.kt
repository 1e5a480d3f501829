/*
 * Maps an index to one of four fixed log texts about context checks and scheduling: 0 to 2 are
 * explicit, and any other value, negatives included, gives the null-event text; INSTANCE is a
 * shared index-0 object.
 */
package inapp

class ContextValidLogMessage(
    val i: Int
) : Function0<String> {
    // The owner argument is not stored.
    constructor(owner: Any?, i: Int) : this(i)

    override fun invoke(): String = when (i) {
        0 -> "InApp_8.7.1_Utils isCampaignValidInContext() : campaign context is valid"
        1 -> "InApp_8.7.1_InAppController removeContextBasedInAppsIfRequired() : activity instance can't be null "
        2 -> "InApp_8.7.1_ViewBuilder showGeneralInApp() : Delayed campaign, scheduling campaign"
        else -> "InApp_8.7.1_ViewBuilder showTriggeredInApp() : Event can't be null for triggered InApp."
    }

    companion object {
        @JvmField
        val INSTANCE = ContextValidLogMessage(0)
    }
}
