package app.bririria.viewmodel

/** How an activity screen's image upload ended. */
enum class UploadState {
    SUCCESS,
    FAILURE
}
