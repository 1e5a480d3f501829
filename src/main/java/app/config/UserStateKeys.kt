package app.config

/** Keys of the values kept in the user state store. */
object UserStateKeys {
    /** The key a session's value is stored under when no other is named. */
    const val DEFAULT_KEY = "default"
}
