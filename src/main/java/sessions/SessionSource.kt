package sessions

/** What a kept session's data belongs to. */
enum class SessionSource {
    /** The SDK debugger screen's session (EnableDebuggerRunnable). */
    SDK_DEBUGGER
}
