package messaging.callback

import app.messaging.MessageEvent

/** Told of each incoming message, on the executor it was registered with. */
fun interface MessageListener {
    fun onMessage(event: MessageEvent)
}
