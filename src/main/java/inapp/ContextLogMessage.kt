/*
 * Maps an index to one of five fixed log texts: 0 to 3 each have their own, and every other value,
 * such as 7 or -1, gives the null-payload text; INSTANCE shares index 0.
 */
package inapp

class ContextLogMessage(
    val i: Int
) : Function0<String> {
    // The owner argument is not stored.
    constructor(owner: Any?, i: Int) : this(i)

    override fun invoke(): String = when (i) {
        0 -> "InApp_8.7.1_Utils isCampaignValidInContext() : "
        1 -> "InApp_8.7.1_ConfigurationChangeHandler saveLastInAppShownData() : resetting"
        2 -> "InApp_8.7.1_TriggeredInAppHandler onAppOpen() : "
        3 -> "InApp_8.7.1_ViewBuilder showGeneralInApp() : "
        else -> "InApp_8.7.1_ViewBuilder showTriggeredInApp() : Campaign payload is null"
    }

    companion object {
        @JvmField
        val INSTANCE = ContextLogMessage(0)
    }
}
