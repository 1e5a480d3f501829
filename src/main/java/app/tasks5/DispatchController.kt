package app.tasks5

/**
 * Hands dispatch work to its [scheduler]: a [DispatchTrigger] (run through MiscRunnable kind 0)
 * schedules a fresh [DispatchTask], which runs [dispatch].
 */
class DispatchController(val scheduler: Scheduler, private val dispatch: () -> Unit) {
    fun interface Scheduler {
        fun schedule(task: Runnable)
    }

    inner class DispatchTask : Runnable {
        override fun run() {
            dispatch()
        }
    }

    class DispatchTrigger(val owner: DispatchController)
}
