package tasks

/** A task handed to a scheduler; execute runs its body on the calling thread. */
class ScheduledTask(private val body: Runnable) {
    companion object {
        @JvmStatic
        fun execute(task: ScheduledTask) {
            task.body.run()
        }
    }
}
