package app.scheduling

/** A job set to run later: the [action] to run and whether it was cancelled or has completed. */
class ScheduledTask(val action: Runnable) {

    class State {
        @Volatile var cancelled: Boolean = false
        @Volatile var completed: Boolean = false
    }

    val state = State()

    /** Marks the task cancelled, so whoever would run it skips it. */
    fun cancel() {
        state.cancelled = true
    }
}
