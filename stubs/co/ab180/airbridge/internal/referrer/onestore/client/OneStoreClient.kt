// Stands in for Airbridge's ONE store referrer client
// (co.ab180.airbridge.internal.referrer.onestore.client, not served by the registry). ONE store's
// referrer service is bound through its AIDL interface, which is not part of this build:
// request() answers null, as the real client does on a device without ONE store.
package co.ab180.airbridge.internal.referrer.onestore.client

import android.content.Context
import java.io.Closeable

internal class OneStoreClient(context: Context) : Closeable {

    /** ONE store's answer: the referrer, the installing package and the times, in milliseconds. */
    data class Response(
        val installReferrer: String?,
        val installPackage: String?,
        val referrerClickTime: Long,
        val installBeginTime: Long
    )

    fun request(): Response? = null

    override fun close() {
    }
}
