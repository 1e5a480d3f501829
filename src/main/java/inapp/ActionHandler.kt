package inapp

import android.view.View
import android.view.ViewGroup
import app.action.Action
import app.widget.CampaignPayload
import core.model.SdkInstance
import inapp2.InAppConfigMeta

/**
 * Runs an in-app's actions for one SDK instance; failures are logged on that instance.
 */
class ActionHandler(val sdkInstance: SdkInstance) {

    /** Logged when a listener throws while handling an action. */
    class ListenerErrorMessage(val handler: ActionHandler) : Function0<String> {
        override fun invoke(): String = "InApp_8.7.1_ActionHandler onActionPerformed() : "
    }

    /**
     * Runs [action], set on a widget of [payload]'s campaign whose view is [inAppView]: a dismiss
     * action takes the campaign off the screen, any other action is tracked as a click on it.
     */
    fun onActionPerformed(inAppView: View, action: Any, payload: CampaignPayload) {
        try {
            sdkInstance.logger.log { "InApp_8.7.1_ActionHandler onActionPerformed() : $action, Campaign Id: ${payload.campaignId}" }
            if (action is Action && action.actionType.equals("dismiss", ignoreCase = true)) {
                dismissAction(inAppView, action, payload)
            } else {
                InAppManager.handlerFor(sdkInstance).trackEvent(payload, "MOE_IN_APP_CLICKED")
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = ListenerErrorMessage(this))
        }
    }

    /** Removes the campaign's view and reports the campaign as closed and dismissed. */
    private fun dismissAction(inAppView: View, action: Action, payload: CampaignPayload) {
        sdkInstance.logger.log(message = DismissActionLogMessage(this, action, payload))
        (inAppView.parent as? ViewGroup)?.removeView(inAppView)
        val configMeta = InAppConfigMeta(
            sdkInstance.instanceMeta.instanceId,
            payload.campaignId,
            ActivityUtils.getContainerId(payload),
            payload.supportedOrientations,
            payload.inAppType,
            payload.templateType,
            payload.campaignName,
            payload.campaignContext,
            null,
        )
        val currentCampaignId = InAppPrefs.currentCampaignId()
        InAppManager.controllerFor(sdkInstance).callback.apply {
            show(configMeta, currentCampaignId, inAppView.context)
            dismiss(currentCampaignId, payload.campaignId)
        }
    }
}
