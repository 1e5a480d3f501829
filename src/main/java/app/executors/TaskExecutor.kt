package app.executors

import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs jobs on its own threads; a job's failure is reported back here and logged. */
class TaskExecutor(private val executor: Executor = Executors.newCachedThreadPool()) : Executor {

    /** The last error a job reported, or null. */
    @Volatile var lastError: Throwable? = null
        private set

    override fun execute(command: Runnable) {
        executor.execute(command)
    }

    fun reportError(error: Throwable) {
        lastError = error
        Log.e(TAG, "Task failed", error)
    }

    /** One worker of an executor, which its jobs report their failures to. */
    class Worker(val executor: TaskExecutor)

    companion object {
        private const val TAG = "TaskExecutor"
    }
}
