package app.runtime

/** The events the SDK always flushes at once, before the remote config adds its own. */
object DefaultEvents {
    val events: Set<String> = setOf("MOE_APP_EXIT", "MOE_LOGOUT")
}
