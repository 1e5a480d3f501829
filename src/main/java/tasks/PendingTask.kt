package tasks

/** A piece of work handed over to be run later; [execute] runs it on the calling thread. */
fun interface PendingTask {
    fun execute()
}
