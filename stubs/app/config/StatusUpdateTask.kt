// Stand-in for Play measurement's upload status write (play-services-measurement, not served): run on
// the worker, stores the status record of one uploaded row for the given app.
package app.config

class StatusUpdateTask(
    private val store: MeasurementStorage,
    private val appInfo: Any?,
    private val record: UploadStatusRecord
) : Runnable {
    override fun run() {
        store.saveUploadStatus(appInfo, record)
    }
}
