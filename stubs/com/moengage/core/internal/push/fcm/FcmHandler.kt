// Stands in for MoEngage's FcmHandler (com.moengage.core.internal.push.fcm, not served by the
// registry): the FCM push module's start and token registration.
package com.moengage.core.internal.push.fcm

import android.content.Context

interface FcmHandler {
    fun initialiseModule(context: Context)

    fun registerForPushToken(context: Context)
}
