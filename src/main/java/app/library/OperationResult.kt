package app.library

/** State of a save or delete: still running, done, or failed. */
enum class OperationResult {
    LOADING,
    SUCCESS,
    FAILURE
}
