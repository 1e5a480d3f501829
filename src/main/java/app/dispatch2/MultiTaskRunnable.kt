// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.util.LongSparseArray
import app.dispatch4.PooledTaskRunnable
import app.ui.binding2.GoalFormBinding
import callbacklogs.CallbackMessage
import callbackmodel.CallbackData
import callbacks.SdkCallback
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import core.CallbackRunner
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.video.VideoRendererEventListener
import events.EventItem
import events.EventSink
import androidx.work.impl.utils.futures.SettableFuture
import java.util.ArrayList
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.internal.Ref
import logging.Logger
import diagnostics.DebugLog
import com.google.firebase.firestore.remote.GrpcCallProvider
import io.grpc.ManagedChannel
import sparse.SparseHolder
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.WorkForegroundRunnable

/**
 * A Runnable that picks its action by kind: 0 through 8 each have their own branch, and every
 * other kind runs an SDK callback. target and argument are cast inside run() to whatever the
 * chosen branch needs.
 */
class MultiTaskRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    /**
     * Builds the callback variant with kind 9, which falls to the else branch. The data parameter
     * is accepted but not stored.
     */
    constructor(listener: SdkCallback, data: CallbackData, runner: CallbackRunner) : this(9, listener, runner)

    override fun run() {
        when (kind) {
            0 -> {
                val l = target as VideoRendererEventListener.EventDispatcher
                val counters = argument as DecoderCounters
                // Makes the counter values visible to the listener thread.
                synchronized(counters) { }
                val componentListener = l.listener
                // exoplayer-core's EventDispatcher lambda$disabled$8: the player's component listener (`this$0`,
                // not reachable from Kotlin) passes the counters on to its analyticsCollector.
                componentListener!!.onVideoDisabled(counters)
            }
            1 -> {
                val listener = argument as EventItem
                (target as EventSink).accept(listener)
            }
            2 -> {
                val callback = target as GraphRequestBatch.OnProgressCallback
                val stream = argument as ProgressOutputStream
                // ProgressOutputStream.c: facebook-core's reportBatchProgress$lambda-0 (same calls).
                callback.onBatchProgress(stream.requests, stream.batchProgress, stream.maxProgress)
            }
            3 -> {
                val continuation = argument as TaskCompletionSource<*>
                val future = target as ScheduledFuture<*>
                // Task.b: facebook-bolts Task.Companion's delay$lambda-1 (same calls).
                future.cancel(true)
                // The scheduled future is cancelled with interruption allowed, and then the source
                // is marked cancelled. trySetCancelled does not throw if the task already has a
                // result.
                continuation.trySetCancelled()
            }
            4 -> {
                val binding = target as GoalFormBinding
                // Reads the first element (index 0) of the list the ref holds when this runs. That
                // element must be a CharSequence.
                val charSequence = ((argument as Ref.ObjectRef<*>).element as ArrayList<*>)[0] as CharSequence
                binding.firstValueView.setText(charSequence)
            }
            5 -> {
                val provider = target as GrpcCallProvider
                val channel = argument as ManagedChannel
                DebugLog.debug("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
                // The timer is cancelled and cleared before the channel reset is queued. The null
                // check covers runs in which the timer was already cleared.
                if (provider.connectivityAttemptTimer != null) {
                    DebugLog.debug("GrpcCallProvider", "Clearing the connectivityAttemptTimer")
                    provider.connectivityAttemptTimer.cancel()
                    provider.connectivityAttemptTimer = null
                }
                // The channel reset itself runs later on the provider's async queue. Nothing here
                // waits for it to finish.
                provider.asyncQueue.enqueueAndForget(PooledTaskRunnable(9, provider, channel))
            }
            6 -> {
                val limiter = target as TimeLimiter
                val token = argument as StartStopToken
                limiter.launcher.stopWork(token, 3)
            }
            7 -> {
                val holder = target as SparseHolder
                val sparseArray = argument as LongSparseArray<*>
                // Hands both the holder and the array to the helper, which does the work.
                SparseHolder.Helper.apply(holder, sparseArray)
            }
            8 -> {
                val foregroundRunnable = target as WorkForegroundRunnable
                val settableFuture = argument as SettableFuture<Any?>
                // If the outer work future was cancelled, that cancellation is passed on.
                // Otherwise the settable future follows the worker's foreground-info future and
                // completes when that future does.
                if (foregroundRunnable.mFuture.isCancelled) {
                    settableFuture.cancel(true)
                } else {
                    settableFuture.setFuture(foregroundRunnable.mWorker.getForegroundInfoAsync())
                }
            }
            else -> {
                val callback = target as SdkCallback
                val component = argument as CallbackRunner
                try {
                    // Any throwable from the callback is logged through the runner's SDK instance
                    // logger and not rethrown, so it does not propagate to the thread running this
                    // Runnable.
                    callback.execute()
                } catch (th: Throwable) {
                    Logger.log(component.sdkInstance.logger, 1, th, null, CallbackMessage(component, 24), 4)
                }
            }
        }
    }
}
