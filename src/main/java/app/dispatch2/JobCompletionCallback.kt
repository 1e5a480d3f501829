package app.dispatch2

import app.executor.SdkTask

/** Told when an SDK job's work has returned normally (ActionRunnable kind 5 calls it after the run). */
fun interface JobCompletionCallback {
    fun invoke(job: SdkTask)
}
