// Stands in for Airbridge's Galaxy Store referrer client
// (co.ab180.airbridge.internal.service.galaxystore.referrer, not served by the registry).
// Galaxy Store's referrer service is bound through Samsung's AIDL interface, which is not part of
// this build: request() answers null, as the real client does on a device without Galaxy Store.
package co.ab180.airbridge.internal.service.galaxystore.referrer

import android.content.Context
import co.ab180.airbridge.internal.referrer.service.base.ServiceClient

internal class GalaxyStoreClient(context: Context) : ServiceClient<GalaxyStoreClient.Details>() {

    /** Galaxy Store's answer; times in seconds. */
    data class Details(val referrer: String?, val referrerClickTime: Long, val installBeginTime: Long)

    override suspend fun request(): Details? = null
}
