// Stands in for MoEngage's InvalidRequestException (com.moengage.core.internal.rest.exceptions, not
// served by the registry): thrown for a request the client refuses to send.
package com.moengage.core.internal.rest.exceptions

class InvalidRequestException(detailMessage: String?) : Exception(detailMessage)
