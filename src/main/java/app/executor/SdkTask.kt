package app.executor

/**
 * A background job of an SDK instance: its tag (for logs), whether it must run on its own, and
 * the work itself.
 */
class SdkTask(
    val tag: String,
    val isSynchronous: Boolean,
    val runnable: Runnable,
) : Runnable {
    override fun run() {
        runnable.run()
    }
}
