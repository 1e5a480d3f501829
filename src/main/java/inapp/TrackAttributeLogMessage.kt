/*
 * With index 0, builds the attribute-tracking log text from second and third. Any other index
 * instead logs through the push processor's message listener and returns Unit, so invoke returns
 * text only for index 0.
 */
package inapp

import app.messages.IndexedLogMessage
import app.push.PushProcessor

import com.moengage.pushbase.push.PushMessageListener

class TrackAttributeLogMessage(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val index: Int
) : Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> {
            val attribute = second
            val campaignId = third
            "InApp_8.7.1_ActionHandler trackUserAttribute() : " + attribute + ", Campaign Id: " + campaignId
        }

        else -> {
            val listener: PushMessageListener = (first as PushProcessor).messageListener
            listener.a.logger.log(message = IndexedLogMessage(listener, 3))
            Unit
        }
    }
}
