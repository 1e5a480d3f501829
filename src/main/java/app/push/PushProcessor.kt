package app.push

import com.moengage.pushbase.push.PushMessageListener
import core.model.SdkInstance

/** Processes the pushes of [sdkInstance]; [messageListener] follows each push on its way. */
class PushProcessor(val sdkInstance: SdkInstance, val messageListener: PushMessageListener)
