package co.ab180.airbridge.internal.scrapper.model

/**
 * Meta's install referrer for the configured Facebook app id, or the message of the failure that
 * stopped reading it. timestamp is the click time.
 */
internal data class MetaInstallReferrerResult(
    val referrer: String? = null,
    val clickTimestamp: Long? = null,
    val installBeginTimestamp: Long? = null,
    val errorMessage: String? = null
) {
    val installReferrer: String?
        get() = referrer
    val timestamp: Long?
        get() = clickTimestamp
    val error: String?
        get() = errorMessage
}
