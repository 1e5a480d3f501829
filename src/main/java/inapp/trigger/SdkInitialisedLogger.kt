package inapp.trigger

// kind selects which of the two log messages is built
class SdkInitialisedLogger (private val evaluator: CampaignHandler, private val kind: Int) : Function0<Any> {
    /**
     * Only kind 0 reads evaluator.module; any other value gives the scheduling text.
     */
    override fun invoke(): Any = when (kind) {
        0 -> "TriggerEvaluator_1.3.2_CampaignHandler onSdkInitialised() : initialisation setup for ${evaluator.module} completed"
        else -> "TriggerEvaluator_1.3.2_CampaignHandler scheduleHasNotProcessing() : "
    }
}
