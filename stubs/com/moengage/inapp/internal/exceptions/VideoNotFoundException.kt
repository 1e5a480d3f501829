// Stands in for MoEngage's VideoNotFoundException (com.moengage.inapp.internal.exceptions, not
// served by the registry): thrown when an in-app video cannot be loaded.
package com.moengage.inapp.internal.exceptions

class VideoNotFoundException(detailMessage: String?) : Exception(detailMessage)
