package timing

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * A point in time as performance traces record it: the wall-clock time in microseconds
 * ([startTimeMicros], [micros]) together with the monotonic clock, so durations measured from it
 * ([getDurationMicros], [durationUntil]) are not affected by changes of the wall clock. Made at the
 * current time; [reset] moves it to now.
 */
class TraceAttributes {

    @JvmField
    var startTimeMicros: Long = 0L

    private var elapsedRealtimeMicros: Long = 0L

    init {
        reset()
    }

    /** The wall-clock time of this point, in microseconds since the epoch. */
    val micros: Long get() = startTimeMicros

    fun reset() {
        startTimeMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
        elapsedRealtimeMicros = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos())
    }

    /** Microseconds from this point until now. */
    fun getDurationMicros(): Long =
        TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()) - elapsedRealtimeMicros

    /** Microseconds from this point until [end]. */
    fun durationUntil(end: TraceAttributes): Long = end.elapsedRealtimeMicros - elapsedRealtimeMicros
}
