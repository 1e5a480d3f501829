// Stands in for MoEngage's ImageNotFoundException (com.moengage.inapp.internal.exceptions, not
// served by the registry): thrown when an in-app image cannot be loaded.
package com.moengage.inapp.internal.exceptions

class ImageNotFoundException(detailMessage: String?) : Exception(detailMessage)
