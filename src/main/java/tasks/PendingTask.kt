package tasks

/** A piece of work handed over to be run later; [execute] runs it on the calling thread. */
fun interface PendingTask {
    fun execute()

    companion object {
        /** Runs [task] on the calling thread (the static form MixedTaskRunnable kind 8 calls). */
        @JvmStatic
        fun execute(task: PendingTask) = task.execute()
    }
}
