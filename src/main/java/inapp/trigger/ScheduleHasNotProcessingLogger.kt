/*
 * Lazily builds a single log line with a campaign id and a duration; the evaluator is held but
 * never read.
 */
package inapp.trigger

class ScheduleHasNotProcessingLogger (private val evaluator: CampaignHandler, private val campaignId: String, private val duration: Long) : Function0<Any> {
    override fun invoke(): Any = "TriggerEvaluator_1.3.2_CampaignHandler scheduleHasNotProcessing() : campaignId = $campaignId, duration = $duration"
}
