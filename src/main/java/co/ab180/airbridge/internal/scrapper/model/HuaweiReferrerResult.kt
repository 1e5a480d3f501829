/*
 * Holds AppGallery's install referrer; its getters give the fields under the names the Galaxy
 * Store and Play Store results also use.
 */
package co.ab180.airbridge.internal.scrapper.model

/** Huawei AppGallery's install referrer; times are in seconds. */
internal data class HuaweiReferrerResult(
    val referrer: String,
    val clickTime: Long,
    val installBeginTime: Long
) {
    val installReferrer: String
        get() = referrer
    val referrerClickTimestampSeconds: Long
        get() = clickTime
    val installBeginTimestampSeconds: Long
        get() = installBeginTime
}
