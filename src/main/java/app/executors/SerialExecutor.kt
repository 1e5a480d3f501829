package app.executors

import app.dispatch4.MultiTaskRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs the commands given to it one after another on [executor], in the order they came. */
class SerialExecutor(val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(MultiTaskRunnable(command, this))
        if (active == null) {
            scheduleNext()
        }
    }

    /** Hands the next waiting command to the executor; called when the running one ends. */
    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
