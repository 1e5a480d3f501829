package timing

import android.os.SystemClock

/** The time source of a connection: wall-clock time and time since boot, in milliseconds. */
class Clock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
