// Stands in for MoEngage's CryptographyFailedException (com.moengage.core.internal.exception, not
// served by the registry): thrown when encrypting or decrypting a payload fails.
package com.moengage.core.internal.exception

class CryptographyFailedException(detailMessage: String?) : Exception(detailMessage)
