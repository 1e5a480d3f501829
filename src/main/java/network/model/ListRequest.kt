/*
 * Copies a base request with isEnabled false and attaches labelled events.
 */
package network.model

import event.MoEngageEvent

internal class ListRequest(
    request: BaseRequest,
    val events: List<MoEngageEvent>, val label: String
) : BaseRequest(request, false)
