// Stand-in for Play measurement's service host (play-services-measurement, not served): holds the
// logger and the storage and runs tasks one after another on its worker thread.
package app.config

import java.util.concurrent.Executors

class MeasurementHost(tag: String) {
    @JvmField
    val logger = MeasurementLogger(tag)

    @Volatile
    private var workerThread: Thread? = null
    private val worker = Executors.newSingleThreadExecutor { task ->
        Thread(task, "Measurement Worker").also { workerThread = it }
    }
    private val storage = MeasurementStorage(this)

    fun storage(): MeasurementStorage = storage

    fun runOnWorker(task: Runnable) {
        worker.execute(task)
    }

    fun checkOnWorkerThread() {
        check(Thread.currentThread() === workerThread) { "Call expected from worker thread" }
    }

    companion object {
        @JvmStatic
        fun ensureInitialized(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
