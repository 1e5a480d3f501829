package inapp.trigger

// kind selects which of the two log messages is built
class OnEventPerformedLogger (private val evaluator: CampaignHandler, private val kind: Int) : () -> String {
    /**
     * Only kind 0 gives the onEventPerformed message; any other value gives the
     * secondary-condition success text.
     */
    override fun invoke(): String = when (kind) {
        0 -> "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : "
        else -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForSecondaryCondition() : campaign evaluation success"
    }
}
