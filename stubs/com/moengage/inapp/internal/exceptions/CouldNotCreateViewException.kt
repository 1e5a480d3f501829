// Stands in for MoEngage's CouldNotCreateViewException (com.moengage.inapp.internal.exceptions, not
// served by the registry): thrown when an in-app widget's view cannot be built.
package com.moengage.inapp.internal.exceptions

class CouldNotCreateViewException(detailMessage: String?) : Exception(detailMessage)
