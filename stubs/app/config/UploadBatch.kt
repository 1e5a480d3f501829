// Stand-in for Play measurement's sGTM upload batch (play-services-measurement, not served):
// the stored row being uploaded and the time it was created.
package app.config

class UploadBatch(@JvmField val rowId: Long, @JvmField val timestamp: Long)
