package app.inapp.view

import android.content.Context
import android.view.View
import app.widget.CampaignPayload
import app.widget.ViewCreationMeta

/** Builds a nudge campaign's view; [view] is the view once it is created. */
open class NudgeViewEngine(
    context: Context,
    campaignPayload: CampaignPayload,
    viewCreationMeta: ViewCreationMeta,
) : BaseViewEngine(context, campaignPayload, viewCreationMeta) {
    override val tag = "InApp_8.7.1_NudgeViewEngine"
    var view: View? = null
}
