package app.tasks

import app.trigger2.Logger2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs an SDK instance's background jobs one after another on its own thread. */
class TaskQueue(private val logger: Logger2) {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Queues [task]; false when the queue no longer takes jobs. */
    fun submit(task: Runnable): Boolean = try {
        executor.execute {
            try {
                task.run()
            } catch (t: Throwable) {
                logger.log(1, t) { "Core_TaskQueue submit() : " }
            }
        }
        true
    } catch (t: Throwable) {
        logger.log(1, t) { "Core_TaskQueue submit() : " }
        false
    }

    fun execute(task: Runnable): Boolean = submit(task)

    fun submitRunnable(block: () -> Unit): Boolean = submit(Runnable(block))

    /** Queues the job's work. */
    fun submitTask(task: app.executor.SdkTask): Boolean = submit(task.runnable)
}
