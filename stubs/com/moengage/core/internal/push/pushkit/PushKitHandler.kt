// Stands in for MoEngage's PushKitHandler (com.moengage.core.internal.push.pushkit, not served by
// the registry): what the Huawei push module does when the app opens.
package com.moengage.core.internal.push.pushkit

import android.content.Context

interface PushKitHandler {
    fun onAppOpen(context: Context)
}
