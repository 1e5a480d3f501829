package app.ui.model

/** Where a screen's data load stands: still loading, loaded, or failed. */
enum class LoadStatus {
    LOADING,
    SUCCESS,
    FAILURE
}
