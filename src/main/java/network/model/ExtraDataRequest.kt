/*
 * Copies a base request with isEnabled false and adds a token and an extra-data payload.
 */
package network.model

import app.ui.binding2.CoreExtraData

internal class ExtraDataRequest(
    baseRequest: BaseRequest,
    val token: String,
    val payload: CoreExtraData,
) : BaseRequest(baseRequest, false)
