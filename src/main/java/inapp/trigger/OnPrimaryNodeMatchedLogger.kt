package inapp.trigger

// kind selects which of the two log messages is built
class OnPrimaryNodeMatchedLogger (private val evaluator: CampaignHandler, private val kind: Int) : Function0<Any> {
    /**
     * Only kind 0 gives the primary-node message; any other value gives the save-path text.
     */
    override fun invoke(): Any = when (kind) {
        0 -> "TriggerEvaluator_1.3.2_CampaignHandler onPrimaryNodeMatched() : "
        else -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForSecondaryCondition() : will save the path"
    }
}
