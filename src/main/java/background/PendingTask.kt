package background

/**
 * Work handed over to run later, on whatever thread runs it (MixedTaskRunnable kind 8).
 */
class PendingTask(private val work: () -> Unit) {

    companion object {
        /** Runs [task]'s work on the calling thread. */
        @JvmStatic
        fun execute(task: PendingTask) {
            task.work()
        }
    }
}
