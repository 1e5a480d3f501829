package app.session

/**
 * Why a test in-app session ended: it timed out, or a new test session replaced it.
 */
enum class SessionTerminationType {
    SESSION_TIMEOUT,
    NEW_SESSION_STARTED
}
