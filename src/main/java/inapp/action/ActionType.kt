package inapp.action

/** The user actions the SDK tells its action observers about. */
enum class ActionType {
    /** A user attribute was tracked. */
    USER_ATTRIBUTE_TRACKED,
}
