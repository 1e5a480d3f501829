package inapp

import android.os.Handler
import android.os.Looper
import core.model.SdkInstance

/** Helpers of the in-app module. */
object InAppUtils {

    /**
     * Answers [listener] with [campaigns] and [data] on the main thread; a throwing listener is
     * logged and never reaches the caller.
     */
    fun notifySelfHandledListener(sdkInstance: SdkInstance, campaigns: List<Any>, data: Any?, listener: SelfHandledCampaignsListener) {
        Handler(Looper.getMainLooper()).post {
            try {
                listener.onCampaignsAvailable(campaigns, data)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "InApp_8.7.1_InAppUtils notifySelfHandledListener() : " }
            }
        }
    }
}
