/*
 * Holds the fields shared by outgoing requests; subclasses copy an existing instance through the
 * secondary constructor and set only isEnabled.
 */
package network.model

import app.core.ContextUtils
import app.core.TypedHolder
import app.models.PlatformInfo
import core.model.NetworkEncryptionKey

open class BaseRequest(
    val appId: String,
    val defaultParams: TypedHolder,
    val uniqueId: String,
    val platformInfo: PlatformInfo,
    val networkDataEncryptionKey: NetworkEncryptionKey = NetworkEncryptionKey(false, "", ""),
    val isEnabled: Boolean = false,
) {
    /**
     * Read when the object is built, so a copy made by the secondary constructor gets a fresh
     * value rather than the source's value.
     */
    val sessionStart: Int = ContextUtils.currentSessionStart()

    constructor(baseRequest : BaseRequest, isEnabled: Boolean): this(baseRequest.appId, baseRequest.defaultParams, baseRequest.uniqueId, baseRequest.platformInfo, baseRequest.networkDataEncryptionKey, isEnabled)
}
