package app.bririria.viewmodel

/**
 * The error a dynamic activity screen reports through its state's error live data. The screen
 * shows the matching toast and then resets the value to NO_ERROR, so an error is shown once.
 */
enum class ErrorCode {
    /** Nothing to report. */
    NO_ERROR,

    /** A failure after which the screen is left. */
    SOMETHING_WENT_WRONG_GO_BACK,

    /** A failure the user can retry from the same screen. */
    SOMETHING_WENT_WRONG_RETRY,
}
