// Stands in for Airbridge's bundled Huawei install-referrer client
// (co.ab180.airbridge.internal.thirdparty.huawei.installreferrer, not served by the registry).
// The AppGallery referrer service is bound through Huawei's AIDL interface, which is not part of
// this build, so request() answers null and HuaweiInstallReferrerRunner reads AppGallery's
// content provider instead.
package co.ab180.airbridge.internal.thirdparty.huawei.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.referrer.service.base.ServiceClient

internal class HuaweiReferrerClient(context: Context) : ServiceClient<ReferrerDetails>() {

    override suspend fun request(): ReferrerDetails? = null
}

/** AppGallery's answer: the referrer and its click and install-begin times in milliseconds. */
internal class ReferrerDetails(
    private val referrer: String?,
    private val clickTimestampMillis: Long?,
    private val beginTimestampMillis: Long?
) {
    fun getInstallReferrer(): String? = referrer

    fun getReferrerClickTimestampMillis(): Long? = clickTimestampMillis

    fun getInstallBeginTimestampMillis(): Long? = beginTimestampMillis
}
