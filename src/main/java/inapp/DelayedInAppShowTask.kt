/*
 * When run, wraps a delayed show of the campaign, with its payload and optional callback, in an
 * SDK task and submits it to the owner's SDK task handler; nothing is shown on this thread.
 */
package inapp

import android.content.Context
import campaign.Campaign
import app.executor.SdkTask
import app.events.CampaignCallback
import app.widget.CampaignPayload

/**
 * Runnable that schedules a delayed in-app show on the owner's SDK instance.
 */
class DelayedInAppShowTask(
    val owner: InAppController,
    val context: Context,
    val campaign: Campaign,
    val result: CampaignPayload,
    val callback: CampaignCallback?,
) : Runnable {
    override fun run() {
        val sdkInstance = owner.sdkInstance
        val task = SdkTask("SHOW_DELAYED_IN_APP_TASK", false, DelayedShowTaskBody(context, sdkInstance, campaign, result, callback))
        sdkInstance.taskHandler.submit(task)
    }
}
