package app.bririria.viewmodel

/** How an activity screen's image upload ended. */
enum class UploadState {
    /** The upload is running, or its last result was already handled. */
    IN_PROGRESS,
    SUCCESS,
    /** A failure the user may retry. */
    FAILURE,
    /** A failure that retrying will not mend. */
    IRRECOVERABLE_FAILURE;

    companion object {
        /** The name some screens use for a failure without retry. */
        @JvmField
        val FAILURE_NO_RETRY: UploadState = IRRECOVERABLE_FAILURE
    }
}
