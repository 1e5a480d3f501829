package app.inapp.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.widget.NudgeCampaignPayload
import core.model.SdkInstance
import inapp.InAppManager

/**
 * Places a nudge campaign's view in the container the screen keeps for nudges: the container holds
 * one nudge at a time, the view spans its width, and the container is shown with it.
 */
object CountBadgeBuilder {

    private const val TAG = "InApp_8.7.1_NudgeViewEngine"

    fun setupNudgeView(
        sdkInstance: SdkInstance,
        campaignPayload: NudgeCampaignPayload,
        context: Context,
        campaignView: View,
        containerView: RelativeLayout,
    ) {
        sdkInstance.logger.log { "$TAG setupNudgeView() : ${campaignPayload.campaignId} in ${context.javaClass.simpleName}" }
        // A view still attached elsewhere (an earlier container) is moved, not duplicated.
        (campaignView.parent as? ViewGroup)?.removeView(campaignView)
        containerView.removeAllViews()
        containerView.addView(
            campaignView,
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT),
        )
        containerView.visibility = View.VISIBLE
        InAppManager.handlerFor(sdkInstance).trackEvent(campaignPayload, "MOE_IN_APP_SHOWN")
    }
}
