package app.tasks3

import timing.TraceAttributes
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Takes readings of the app's used memory at given points of time and queues them in [items]
 * until they are sent with the trace they belong to.
 */
class TaskQueue {

    /** Readings taken so far, oldest first. */
    val items: ConcurrentLinkedQueue<Reading> = ConcurrentLinkedQueue()

    /** The reading of the used heap at [time]; null when the runtime gives no usable figure. */
    fun findTask(time: TraceAttributes): Reading? {
        val runtime = Runtime.getRuntime()
        val usedBytes = runtime.totalMemory() - runtime.freeMemory()
        if (usedBytes < 0) return null
        return Reading(time.micros, usedBytes / 1024)
    }

    /** One reading: when it was taken (microseconds since the epoch) and the used heap in KiB. */
    class Reading(val timestampMicros: Long, val usedKb: Long)
}
