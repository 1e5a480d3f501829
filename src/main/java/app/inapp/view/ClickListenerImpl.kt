package app.inapp.view

import android.view.View
import app.widget.CampaignPayload
import core.model.SdkInstance
import inapp.ActionHandler

/**
 * The click listener of a widget of a native in-app campaign: a tap runs the widget's [actions],
 * in order, on the campaign's view [inAppView]. [kind] 0 is the only kind the widget factory sets.
 */
class ClickListenerImpl(
    private val sdkInstance: SdkInstance,
    private val actions: List<Any>,
    private val inAppView: View,
    private val payload: CampaignPayload,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val handler = ActionHandler(sdkInstance)
        for (action in actions) {
            sdkInstance.logger.log { "InApp_8.7.1_ViewEngineUtils onClick() : Will execute actionType: $action" }
            handler.onActionPerformed(inAppView, action, payload)
        }
    }
}
