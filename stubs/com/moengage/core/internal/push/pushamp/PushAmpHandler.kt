// Stands in for MoEngage's PushAmpHandler (com.moengage.core.internal.push.pushamp, not served by
// the registry): the push-amplification module's start.
package com.moengage.core.internal.push.pushamp

import android.content.Context

interface PushAmpHandler {
    fun initialiseModule(context: Context)
}
