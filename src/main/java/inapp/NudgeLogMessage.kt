/*
 * Maps an index to one of three fixed log texts: 0 and 1 are explicit, and any other value gives
 * the no-campaign text; INSTANCE is a shared index-0 object.
 */
package inapp

class NudgeLogMessage(
    val i: Int
) : Function0<String> {
    // The owner argument is not stored.
    constructor(owner: Any?, i: Int) : this(i)

    override fun invoke(): String = when (i) {
        0 -> "InApp_8.7.1_Utils removeProcessingAndVisibleNudgeFromCache() : "
        1 -> "InApp_8.7.1_InAppController showInAppFromPush() : "
        else -> "InApp_8.7.1_ViewBuilder showGeneralInApp() : No suitable campaign found"
    }

    companion object {
        @JvmField
        val INSTANCE = NudgeLogMessage(0)
    }
}
