package app.perf

import timing.TraceAttributes
import java.util.concurrent.ConcurrentLinkedQueue

/** One reading of the app's memory use, taken at [timestampMicros] (wall clock, microseconds). */
class TraceReading(val timestampMicros: Long, val usedMemoryKb: Int)

/**
 * Collects readings of the app's memory use for performance traces: each reading is taken at the
 * time of a [TraceAttributes] and queued in [results] until the trace reads them.
 */
class TraceCollector(private val runtime: Runtime = Runtime.getRuntime()) {

    /** The readings taken so far, oldest first. */
    val results: ConcurrentLinkedQueue<TraceReading> = ConcurrentLinkedQueue()

    /** The same queue as [results]. */
    val pending: ConcurrentLinkedQueue<TraceReading> get() = results

    /** A reading of the memory in use now, stamped with the time of [time]; null when none can be taken. */
    fun transform(time: TraceAttributes?): TraceReading? {
        if (time == null) return null
        val usedBytes = runtime.totalMemory() - runtime.freeMemory()
        return TraceReading(time.micros, (usedBytes / 1024).toInt())
    }

    /** The same reading as [transform]. */
    fun buildMetric(time: TraceAttributes?): TraceReading? = transform(time)
}
