package app.jobs

import android.content.Context
import core.model.SdkInstance
import inapp.InAppManager
import inapp.InAppUtils
import inapp.ModuleEnabledChecker
import inapp.SelfHandledCampaignsListener

/**
 * A background job of the in-app module run for [listener] in [context]. Kind 1 (the only one
 * started) fetches the self-handled campaigns: the cached campaigns the SDK does not put on screen
 * itself (ModuleEnabledChecker.isDisplayable is false for them), handed to [listener].
 */
class SdkRunnable(
    val context: Context,
    val sdkInstance: SdkInstance,
    val listener: SelfHandledCampaignsListener,
    val kind: Int,
) : Runnable {
    override fun run() {
        try {
            val campaigns = InAppManager.getCache(sdkInstance).generalCampaigns.filter { !ModuleEnabledChecker.isDisplayable(it) }
            sdkInstance.logger.log { "InApp_8.7.1_SdkRunnable run() : kind $kind, ${campaigns.size} self-handled campaigns" }
            InAppUtils.notifySelfHandledListener(sdkInstance, campaigns, null, listener)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "InApp_8.7.1_SdkRunnable run() : " }
            InAppUtils.notifySelfHandledListener(sdkInstance, emptyList<Any>(), null, listener)
        }
    }
}
