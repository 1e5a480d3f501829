// Stand-in for Play measurement's sGTM upload status (play-services-measurement, not served):
// the outcome of one upload and the code under which it is stored.
package app.config

enum class UploadStatus(@JvmField val code: Int) {
    SUCCESS(1),
    BACKOFF(2),
    FAILURE(3)
}
