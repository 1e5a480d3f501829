package app.debugger

/** Where a debugger session stands: being looked up, or running. */
enum class DebuggerStatus {
    LOADING,
    ENABLED
}
