package inapp

import android.content.Context
import app.events.CampaignCallback
import app.session.InAppType
import app.widget.CampaignPayload
import campaign.Campaign
import core.model.SdkInstance
import org.json.JSONArray
import org.json.JSONObject
import rc.PositionConfig

/**
 * The checks and steps around showing an in-app campaign of one SDK instance: whether the module
 * may work at all, what a show needs before it starts, which campaigns the controller displays
 * itself, and how a self-handled request is answered.
 */
object ModuleEnabledChecker {

    private const val TAG = "InApp_8.7.1_ModuleEnabledChecker"

    /** Only while in-apps are enabled for the instance (remote config and saved feature status). */
    fun isModuleEnabled(sdkInstance: SdkInstance, context: Context): Boolean =
        TriggerModuleEnabledUtils.isModuleEnabled(sdkInstance, context)

    /**
     * Hands the application context to the instance's controller; a show asked for before the
     * meta sync finished is remembered as pending.
     */
    fun prepareForShow(sdkInstance: SdkInstance, context: Context) {
        val controller = InAppManager.getController(sdkInstance)
        controller.onContextReady(context)
        if (!controller.isSyncCompleted) {
            controller.isShowPending = true
        }
    }

    /** The attributes of the show trigger event: the in-app contexts the app has set. */
    fun getEventAttributes(sdkInstance: SdkInstance): JSONObject =
        JSONObject().put("contexts", JSONArray(InAppManager.getCache(sdkInstance).inAppContext.toList()))

    /** HTML campaigns are put on screen by the controller; native ones go back to the caller. */
    fun isDisplayable(campaign: Campaign): Boolean = campaign.meta.inAppType == InAppType.HTML

    /**
     * Answers a self-handled request: [payload] and [campaign] are null when nothing can be shown.
     * The request no longer waits for a result.
     */
    fun notifySelfHandledResult(sdkInstance: SdkInstance, payload: CampaignPayload?, campaign: Campaign?, callback: CampaignCallback) {
        sdkInstance.logger.log { "$TAG notifySelfHandledResult() : campaign ${campaign?.meta?.campaignId}, payload ${payload?.campaignId}, callback $callback" }
        InAppManager.getController(sdkInstance).hasPendingSelfHandledRequest = false
    }

    /** Undoes the processing mark of [campaignId], picked for [position], after its show failed. */
    fun removeProcessingPosition(sdkInstance: SdkInstance, position: PositionConfig, campaignId: String) {
        sdkInstance.logger.log { "$TAG removeProcessingPosition() : $campaignId at $position" }
        InAppManager.getCache(sdkInstance).processingCampaigns.remove(campaignId)
    }
}
