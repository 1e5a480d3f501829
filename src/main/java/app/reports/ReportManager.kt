package app.reports

import android.content.Context
import app.sync.SessionEvent
import core.model.SdkInstance

/**
 * Collects the events an SDK instance tracks and groups them into batches for its data sync.
 * No marketing backend is present in this build, so batches stay here and are not sent.
 */
class ReportManager(val sdkInstance: SdkInstance) {
    private val lock = Any()
    private val pending = ArrayList<Any>()
    val batches: MutableList<List<Any>> = ArrayList()

    fun trackEvent(context: Context, event: Any?) {
        if (event == null) return
        synchronized(lock) { pending.add(event) }
    }

    fun onSessionEvent(context: Context, event: SessionEvent) {
        sdkInstance.logger.log(4) { "Core_ReportsHandler onSessionEvent() : $event" }
        batchData(context)
    }

    /** Moves the events tracked since the last batch into a new batch. */
    fun batchData(context: Context) {
        synchronized(lock) {
            if (pending.isEmpty()) return
            batches.add(ArrayList(pending))
            pending.clear()
        }
    }

    /** Tracks [request]; with [batchNow] the tracked events go into a new batch at once. */
    fun submit(request: reports.ReportRequest, context: Context, batchNow: Boolean) {
        trackEvent(context, request)
        if (batchNow) {
            batchData(context)
        }
    }
}
