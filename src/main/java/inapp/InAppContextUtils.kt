package inapp

import android.content.Context
import core.model.SdkInstance
import inapp2.InAppConfigMeta

/** The in-app module's checks of campaign contexts against the contexts the app has set. */
object InAppContextUtils {

    private const val TAG = "InApp_8.7.1_Utils"

    /**
     * Whether a campaign tied to [campaignContexts] may be on screen while the app is in
     * [currentContexts]: a campaign without contexts may show in any; otherwise one of its
     * contexts must be current.
     */
    @JvmStatic
    fun isCampaignValidInContext(
        sdkInstance: SdkInstance,
        currentContexts: Set<String>,
        campaignContexts: Set<String>,
    ): Boolean {
        sdkInstance.logger.log { "$TAG isCampaignValidInContext() : currentContext=$currentContexts, campaignContexts=$campaignContexts" }
        if (campaignContexts.isEmpty()) {
            sdkInstance.logger.log(message = ContextValidLogMessage.INSTANCE)
            return true
        }
        val valid = campaignContexts.any { it in currentContexts }
        if (valid) sdkInstance.logger.log(message = ContextValidLogMessage.INSTANCE)
        return valid
    }

    /**
     * What follows once the view of [configMeta] was taken off the screen without the user (the
     * app's contexts changed, [reason]): the campaign leaves the visible ones and the removal is
     * tracked as an automatic dismissal.
     */
    @JvmStatic
    internal fun onInAppRemoved(context: Context, sdkInstance: SdkInstance, configMeta: InAppConfigMeta, reason: String) {
        sdkInstance.logger.log { "$TAG onInAppRemoved() : ${configMeta.campaignId}, reason: $reason" }
        InAppManager.controllerFor(sdkInstance).callback.show(configMeta, InAppPrefs.currentCampaignId(), context)
        InAppManager.handlerFor(sdkInstance).trackEvent(configMeta.campaignId, "MOE_IN_APP_AUTO_DISMISS")
    }
}
