/*
 * Builds diagnostic message strings on demand from a kind, an owner and a payload, using five
 * branches. Each owner cast only checks the owner's type. Each message takes one value from the
 * payload.
 */
package app.logs

import app.repository.LocalRepositoryImpl
import app.data2.PayloadRecord
import core.model.Event
import inapp.ViewHandler
import campaign.CampaignPayload
import kotlin.jvm.internal.Lambda
import garbeto.TemplateBuilder
import progress.ProgressProperties
import inapp.trigger.CampaignHandler
import events.TriggerEvent

/**
 * Kinds 0 to 3 have their own branches. Any other value treats owner as the core
 * LocalRepositoryImpl and payload as a PayloadRecord.
 */
class LogMessageSupplier(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                owner as EventHandler
                // Only the event's name is used, and a payload that is not an Event fails with
                // ClassCastException.
                return "Core_EventHandler flushIfRequired() : flushing data, event: " + (payload as Event).name
            }
            1 -> {
                owner as TemplateBuilder
                return "RichPush_5.1.2_TemplateBuilder buildTemplate() : progressAlarmId: " +
                        (payload as ProgressProperties).progressAlarmId
            }
            2 -> {
                owner as ViewHandler
                return "InApp_8.7.1_ViewHandler addInAppToViewHierarchy(): another campaign visible, cannot show campaign " +
                        (payload as CampaignPayload).campaignId
            }
            3 -> {
                owner as CampaignHandler
                return "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : processing event " +
                        (payload as TriggerEvent)
            }
            else -> {
                owner as LocalRepositoryImpl
                return "Core_LocalRepositoryImpl deleteBatch() : Deleting Batch, batch-id: " +
                        (payload as PayloadRecord).id
            }
        }
    }
}
