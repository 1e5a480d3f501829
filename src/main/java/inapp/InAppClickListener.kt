package inapp

import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.utils.LogHelper
import com.moengage.inapp.listeners.OnClickActionListener
import com.moengage.inapp.model.ClickData

/**
 * The dashboard's listener for clicks on MoEngage in-app messages (registered by
 * [V3DashboardActivityNew] once in-app messaging is ready). The click is logged with its campaign;
 * the app carries out no action of its own for it, so it answers false and the SDK performs the
 * campaign's configured action.
 */
class InAppClickListener(val activity: V3DashboardActivityNew) : OnClickActionListener {

    private val logTag = LogHelper.makeLogTag("InAppClickListener")

    override fun onClick(clickData: ClickData): Boolean {
        LogHelper.i(logTag, "in-app clicked: ${clickData.campaignData.campaignId} ${clickData.campaignData.campaignName}")
        return false
    }
}
