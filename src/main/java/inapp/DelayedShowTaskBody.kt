package inapp

import android.content.Context
import app.events.CampaignCallback
import app.widget.CampaignPayload
import campaign.Campaign
import core.model.SdkInstance

/**
 * The show of a campaign whose display delay has passed: it is no longer scheduled, and its view
 * is built and put over the activity in the foreground, if there is one.
 */
class DelayedShowTaskBody(
    val context: Context,
    val sdkInstance: SdkInstance,
    val campaign: Campaign,
    val payload: CampaignPayload,
    val callback: CampaignCallback?,
) : Runnable {

    private val tag = "InApp_8.7.1_DelayedShowTaskBody"

    override fun run() {
        try {
            sdkInstance.logger.log { "$tag run() : showing delayed campaign ${payload.campaignId}" }
            val controller = InAppManager.getController(sdkInstance)
            controller.scheduledCampaigns.remove(payload.campaignId)
            val activity = InAppModuleManager.getCurrentActivity()
            if (activity == null) {
                sdkInstance.logger.log { "$tag run() : no activity in the foreground, cannot show ${payload.campaignId}" }
                return
            }
            val view = controller.viewHandler.createView(payload, ActivityUtils.getViewCreationMeta(context)) ?: return
            activity.runOnUiThread {
                controller.viewHandler.showView(activity, view, payload, false)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag run() : " }
        }
    }
}
