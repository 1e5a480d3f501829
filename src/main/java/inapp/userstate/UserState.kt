package inapp.userstate

/** Changes of the SDK user's state that modules listen for. */
enum class UserState {
    LOGOUT_STARTED,
    LOGOUT_COMPLETED,
    SESSION_CHANGED
}
