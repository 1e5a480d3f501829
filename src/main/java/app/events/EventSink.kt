package app.events

import android.os.Bundle

/** Takes an analytics event's parameters and passes them on to where events are logged. */
interface EventSink {
    fun logEvent(parameters: Bundle)
}
