package inapp

import com.dorrino.b2b.utils.LogHelper
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.model.InAppData

/**
 * The dashboard's listener for MoEngage in-app messages being shown and dismissed (registered by
 * the dashboard once in-app messaging is ready); each is logged with its campaign.
 */
class InAppLifecycleListener : InAppLifeCycleListener {

    private val logTag = LogHelper.makeLogTag("InAppLifecycleListener")

    override fun onShown(inAppData: InAppData) {
        LogHelper.i(logTag, "in-app shown: ${inAppData.campaignData.campaignId} ${inAppData.campaignData.campaignName}")
    }

    override fun onDismiss(inAppData: InAppData) {
        LogHelper.i(logTag, "in-app dismissed: ${inAppData.campaignData.campaignId} ${inAppData.campaignData.campaignName}")
    }
}
