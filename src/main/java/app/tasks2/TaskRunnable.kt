/*
 * Runs one of three deferred actions chosen by kind: 0 hands a loaded Typeface to a font callback,
 * 1 logs and finishes a job through the holder's uploader, and any other value, as the secondary
 * constructor sets, bridges a ListenableFuture into a coroutine continuation. target and payload
 * must have the types that kind expects, or run throws a ClassCastException.
 */
package app.tasks2

import android.app.job.JobParameters
import android.graphics.Typeface
import android.util.Log
import app.config.JobServiceHolder
import app.config.ScionUploader
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import kotlinx.coroutines.CancellableContinuation
import fonts.loading.FontLoadHolder
import java.util.concurrent.ExecutionException

class TaskRunnable(val kind: Int, val target: Any, val payload: Any) : Runnable {
    
    constructor(futureToObserve: ListenableFuture<*>, continuation: CancellableContinuation<Any?>) : this(2, futureToObserve, continuation)

    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as FontLoadHolder
                holder.callback?.onTypefaceLoaded(payload as Typeface)
            }
            1 -> {
                val holder = target as JobServiceHolder
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.")
                (holder.uploader as ScionUploader).finishJob(payload as JobParameters)
            }
            else -> {
                val future = target as ListenableFuture<*>
                @Suppress("UNCHECKED_CAST")
                val continuation = payload as CancellableContinuation<Any?>
                // getUninterruptibly blocks until the future completes, ignoring interrupts; a
                // cancelled future cancels the continuation, and a failure resumes it with the
                // ExecutionException's cause rather than the wrapper.
                if (future.isCancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(Uninterruptibles.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        val cause = e.cause!!
                        continuation.resumeWith(Result.failure(cause))
                    }
                }
            }
        }
    }
}
