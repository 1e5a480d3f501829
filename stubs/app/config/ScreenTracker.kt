// Stand-in for Google Analytics for Firebase's screen tracker (play-services-measurement, not served):
// holds the bound measurement service (null while unbound) that app.config.TaskRunnable kind 0 sends the
// current screen to.
package app.config

class ScreenTracker(
    var service: MeasurementService?,
    val analyticsContext: AnalyticsContext,
) {
    /** When the current screen was last handed to the service (ms since epoch, 0 = never). */
    var lastScreenSentAt: Long = 0L
        private set

    fun onScreenSent() {
        lastScreenSentAt = System.currentTimeMillis()
    }

    /** The bound measurement service; a call may fail with RemoteException. */
    fun interface MeasurementService {
        fun sendScreen(timestamp: Long, screenName: String?, className: String?, packageName: String)
    }
}
