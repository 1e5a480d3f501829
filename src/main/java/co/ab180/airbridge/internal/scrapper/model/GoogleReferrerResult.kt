package co.ab180.airbridge.internal.scrapper.model

/** The Play Store's install referrer; times are in seconds, as the store gives them. */
internal data class GoogleReferrerResult(
    val referrer: String,
    val referrerClickTime: Long,
    val installBeginTime: Long,
    val referrerClickTimeServer: Long,
    val installBeginTimeServer: Long,
    val googlePlayInstant: Boolean,
    val installVersion: String?
) {
    val installReferrer: String
        get() = referrer
    val referrerClickTimestampSeconds: Long
        get() = referrerClickTime
    val installBeginTimestampSeconds: Long
        get() = installBeginTime
}
