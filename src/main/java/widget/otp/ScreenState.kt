package widget.otp

/**
 * The state of an OTP or PIN input: untouched, being checked, accepted or rejected.
 */
enum class ScreenState {
    NONE,
    LOADING,
    SUCCESS,
    ERROR
}
