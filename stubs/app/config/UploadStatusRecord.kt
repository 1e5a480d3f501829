// Stand-in for Play measurement's stored upload status (play-services-measurement, not served):
// row id, batch time and status code written back after an upload.
package app.config

class UploadStatusRecord(@JvmField val rowId: Long, @JvmField val timestamp: Long, @JvmField val statusCode: Int)
