// Stands in for MoEngage's SecurityModuleMissingException (com.moengage.core.internal.exception,
// not served by the registry): thrown when the optional security module is not present.
package com.moengage.core.internal.exception

class SecurityModuleMissingException(detailMessage: String?) : Exception(detailMessage)
