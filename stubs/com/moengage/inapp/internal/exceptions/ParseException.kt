// Stands in for MoEngage's ParseException (com.moengage.inapp.internal.exceptions, not served by
// the registry): thrown when an in-app campaign payload cannot be parsed.
package com.moengage.inapp.internal.exceptions

class ParseException(detailMessage: String?) : Exception(detailMessage)
