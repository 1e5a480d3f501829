// Stands in for MoEngage's NetworkRequestDisabledException (com.moengage.core.internal.exception,
// not served by the registry): thrown when the SDK's network requests are turned off.
package com.moengage.core.internal.exception

class NetworkRequestDisabledException(detailMessage: String?) : Exception(detailMessage)
