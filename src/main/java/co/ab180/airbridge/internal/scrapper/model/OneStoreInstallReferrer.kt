package co.ab180.airbridge.internal.scrapper.model

/**
 * The ONE store's install referrer: the referrer text, the package of the store that installed
 * the app, and the click and install-begin times as the store reports them.
 */
internal data class OneStoreInstallReferrer(
    val response: String,
    val installPackage: String,
    val clickTimestamp: Long,
    val installBeginTimestamp: Long,
)
