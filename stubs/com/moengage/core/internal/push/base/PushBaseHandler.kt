// Stands in for MoEngage's PushBaseHandler (com.moengage.core.internal.push.base, not served by
// the registry): what the push-base module does when the app opens.
package com.moengage.core.internal.push.base

import android.content.Context

interface PushBaseHandler {
    fun onAppOpen(context: Context)
}
