package tasks

/**
 * Work that finishes after a set number of steps. Each step (MixedTaskRunnable kind 1) counts
 * [remaining] down under [lock]: reaching zero calls [finish]; going below zero records an
 * IllegalStateException in [failure]. Once [done], further steps change nothing.
 */
class CountdownTask(count: Long, private val onFinish: () -> Unit = {}) {

    val lock = Any()

    /** Steps still to come before the work is finished. */
    var remaining: Long = count

    /** True once the work finished. */
    var done: Boolean = false

    /** The error recorded when more steps came than were counted. */
    var failure: Throwable? = null

    /** Marks the work done and runs what waits on it; a second call does nothing. */
    fun finish() {
        synchronized(lock) {
            if (done) return
            done = true
        }
        onFinish()
    }
}
