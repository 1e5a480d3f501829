/*
 * Holds a lazily created cached thread pool for background work, exposed as io, plus a main-thread
 * Handler.
 */
package app.core2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutors {
    val executor = lazy { Executors.newCachedThreadPool() }
    val mainHandler = Handler(Looper.getMainLooper())

    val io: ExecutorService
        get() = executor.value
}
