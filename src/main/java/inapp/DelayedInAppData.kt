/*
 * Pairs a campaign payload with the ScheduledFuture of its delayed task.
 */
package inapp

import app.widget.CampaignPayload
import java.util.concurrent.ScheduledFuture

data class DelayedInAppData(
    val payload: CampaignPayload,
    val scheduledFuture: ScheduledFuture<*>
)
