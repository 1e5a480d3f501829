// Stands in for MoEngage's PushMessageListener (com.moengage.pushbase.push, not served by the
// registry): the callbacks a push goes through on its way to the notification shade. The app may
// extend it to follow or change a push; every callback does nothing by default, as the SDK's own
// listener does when the app does not override it.
package com.moengage.pushbase.push

import android.app.Activity
import android.app.Notification
import android.content.Context
import android.os.Bundle
import campaign.CampaignPayload

open class PushMessageListener {

    /** The SDK instance the listener works for (logs through); set when the SDK takes the listener. */
    lateinit var a: core.model.SdkInstance

    /** A push arrived and was parsed, before any display check. */
    open fun onPushPayloadReceived(context: Context, payload: CampaignPayload) {}

    /** A push that will be shown (not a re-notification) arrived. */
    open fun onNotificationReceived(context: Context, payload: CampaignPayload) {}

    /** The push passed every check and will be shown. */
    open fun onMetaNotificationProcessed(context: Context, payload: CampaignPayload) {}

    /** The notification builder was created for the push. */
    open fun onRawPushApiCreated(context: Context) {}

    /** The notification was built from the push. */
    open fun onNotificationBuilt(context: Context, payload: CampaignPayload) {}

    /** The built notification, before it is posted. */
    open fun onNotificationPostBuilt(context: Context, payload: Bundle, notification: Notification) {}

    /** The push was stored and its delivery recorded. */
    open fun onPushPayloadSynced(context: Context, payload: CampaignPayload) {}

    /** The notification is on the shade. */
    open fun onNotificationPosted(context: Context, payload: Bundle) {}

    /** The user swiped the notification away. */
    open fun onNotificationCleared(context: Context, payload: Bundle) {}

    /** The user tapped the notification; the SDK then follows its redirection. */
    open fun onNotificationClick(activity: Activity, payload: Bundle) {}
}
