// Stands in for MoEngage's PushManager (com.moengage.core.internal.push, not served by the
// registry): the optional push modules it finds. None is present here, so each handler is null.
package com.moengage.core.internal.push

import com.moengage.core.internal.push.base.PushBaseHandler
import com.moengage.core.internal.push.fcm.FcmHandler
import com.moengage.core.internal.push.pushkit.PushKitHandler

object PushManager {
    @JvmField
    var pushBaseHandler: PushBaseHandler? = null

    @JvmField
    var fcmHandler: FcmHandler? = null

    @JvmField
    var pushKitHandler: PushKitHandler? = null
}
