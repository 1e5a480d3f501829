package co.ab180.airbridge.internal.scrapper.model

/** The Galaxy Store's install referrer; times are in seconds. */
internal data class GalaxyStoreReferrerResult(
    val referrer: String,
    val referrerClickTime: Long,
    val installBeginTime: Long
) {
    val installReferrer: String
        get() = referrer
    val referrerClickTimestampSeconds: Long
        get() = referrerClickTime
    val installBeginTimestampSeconds: Long
        get() = installBeginTime
}
