package app.sync

/** What happened to a user session, as the reports handler is told. */
enum class SessionEvent {
    USER_SESSION_EXPIRED,
}
