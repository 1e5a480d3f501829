package app.trigger.tasks

import app.dispatch2.SdkTaskRunner
import app.sdk.EligibleCampaign
import events.TriggerEvent
import inapp.trigger.CampaignHandler

/**
 * Evaluates an event that was kept while the module's campaign paths were not loaded yet, the
 * same way as an event the app performs now (SdkTaskRunner kind 2).
 */
class EventEvaluationTask(
    private val handler: CampaignHandler,
    private val event: TriggerEvent,
) : Runnable {
    override fun run() {
        SdkTaskRunner(2, handler, EligibleCampaign(event.eventName, event.attributes)).run()
    }
}
