// Stand-in for Play measurement's local store (play-services-measurement, not served): keeps the app
// info and the sGTM upload statuses in memory; writes are queued on the host's worker thread.
package app.config

import java.util.concurrent.ConcurrentHashMap

class MeasurementStorage(private val host: MeasurementHost?) {
    @Volatile
    @JvmField
    var appInfo: Any? = null
    private val uploadStatuses = ConcurrentHashMap<Long, UploadStatusRecord>()

    fun checkOnWorkerThread() {
        host!!.checkOnWorkerThread()
    }

    fun checkInitialized() {
        check(host != null) { "Not initialized" }
    }

    /** The stored app info (null when none was stored). */
    fun getAppInfo(required: Boolean): Any? = appInfo

    fun runOnWorker(task: Runnable) {
        host!!.runOnWorker(task)
    }

    fun saveUploadStatus(appInfo: Any?, record: UploadStatusRecord) {
        uploadStatuses[record.rowId] = record
    }
}
