// Stand-in for Google Analytics for Firebase's measurement context (play-services-measurement, not served):
// the app context and the component that carries the measurement logger.
package app.config

import android.content.Context
import android.util.Log

class AnalyticsContext(val context: Context, val libraryNavigator: LibraryNavigator) {

    class LibraryNavigator(val logger: Logger)

    /** Logs through android.util.Log under [tag]. */
    class Logger(private val tag: String = "FA") {
        fun info(message: String) {
            Log.i(tag, message)
        }

        fun error(t: Throwable, message: String) {
            Log.e(tag, message, t)
        }
    }

    companion object {
        /** Fails when the component was never created, before anything is read from it. */
        @JvmStatic
        fun ensureLoaded(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
