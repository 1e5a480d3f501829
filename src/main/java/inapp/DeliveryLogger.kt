package inapp

import app.widget.CampaignPayload
import core.model.SdkInstance
import java.util.Collections

/**
 * Keeps the delivery failures of in-app campaigns of one SDK instance: for each campaign id the
 * failure codes (such as "IMP_VDO_LOAD_FLR", a video that did not load) with the time they
 * happened, oldest first.
 */
class DeliveryLogger(val sdkInstance: SdkInstance) {

    val tag = "InApp_8.7.1_DeliveryLogger"

    /** Campaign id to its recorded failures (code and time in milliseconds). */
    val failures: MutableMap<String, MutableList<Pair<String, Long>>> =
        Collections.synchronizedMap(LinkedHashMap())

    /** Records that [campaignPayload] failed to be delivered for [reason]. */
    fun logFailure(campaignPayload: CampaignPayload, reason: String) {
        sdkInstance.logger.log { "$tag logFailure() : campaign ${campaignPayload.campaignId}, reason $reason" }
        synchronized(failures) {
            failures.getOrPut(campaignPayload.campaignId) { mutableListOf() }
                .add(reason to System.currentTimeMillis())
        }
    }

    /** Forgets every recorded failure (on logout). */
    fun clear() {
        sdkInstance.logger.log { "$tag clear() : " }
        failures.clear()
    }
}
