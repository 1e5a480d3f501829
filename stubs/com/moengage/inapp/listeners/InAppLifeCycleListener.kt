// Stands in for MoEngage's InAppLifeCycleListener (com.moengage.inapp.listeners, not served by the
// registry): told when an in-app is shown and dismissed.
package com.moengage.inapp.listeners

import com.moengage.inapp.model.InAppData

interface InAppLifeCycleListener {
    fun onShown(inAppData: InAppData)

    fun onDismiss(inAppData: InAppData)
}
