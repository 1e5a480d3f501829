package keyinput

/** Key mapping helpers of the text editing code. */
object KeyMappings {
    /** Tells whether the platform's shortcut modifier is held for the given key event. */
    fun interface ShortcutMatcher {
        operator fun invoke(event: Any?): Any?
    }
}
