package app.journal

/**
 * Where saving a journal entry or uploading its image stands.
 */
enum class UploadStatus {
    IN_PROGRESS,
    SUCCESSFUL,
    FAILURE
}
