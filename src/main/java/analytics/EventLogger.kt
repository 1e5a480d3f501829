package analytics

import android.util.Log

/** Writes the analytics events of a session's configuration loading to the log. */
class EventLogger {
    fun log(event: String) {
        Log.d("EventLogger", event)
    }
}
