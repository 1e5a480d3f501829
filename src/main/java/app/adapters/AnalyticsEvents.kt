package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

/** Tells each analytics listener that the player was released at the given event time. */
class AnalyticsEvents(private val eventTime: AnalyticsListener.EventTime) : ListenerSet.Event<AnalyticsListener> {
    override fun invoke(listener: AnalyticsListener) {
        listener.onPlayerReleased(eventTime)
    }

    companion object {
        /** The prefix followed by the rest, as one string. */
        @JvmStatic fun concat(prefix: String, rest: CharSequence): String = prefix + rest
    }
}
