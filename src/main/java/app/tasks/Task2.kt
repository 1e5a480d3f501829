package app.tasks

/**
 * A unit of work for an SDK instance's task queue: [tag] names the job in logs, [isSynchronous]
 * marks work that must not run alongside another job of the same tag, and [runnable] does it.
 */
class Task2(val tag: String, val isSynchronous: Boolean, val runnable: Runnable) : Runnable {
    override fun run() = runnable.run()
}
