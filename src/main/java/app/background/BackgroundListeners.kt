package app.background

import android.content.Context
import app.listeners.AppBackgroundListener
import java.util.Collections

/**
 * The listeners told when the app goes to the background (for example an in-app video download
 * that must stop). A listener stays registered until it is removed.
 */
object BackgroundListeners {

    val listeners: MutableSet<AppBackgroundListener> = Collections.synchronizedSet(LinkedHashSet())

    /** Tells every registered listener that the app went to the background; one failing listener does not stop the rest. */
    fun notifyAppBackground(context: Context) {
        val current = synchronized(listeners) { listeners.toList() }
        for (listener in current) {
            try {
                listener.onAppBackground(context)
            } catch (t: Throwable) {
                android.util.Log.e("BackgroundListeners", "onAppBackground() failed", t)
            }
        }
    }
}
