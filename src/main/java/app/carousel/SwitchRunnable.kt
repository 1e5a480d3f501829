// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.carousel

import android.view.View
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ViewPagerScreenBinding
import com.google.android.exoplayer2.decoder.DecoderCounters
import app.dispatch.PushBaseDispatcher
import kotlin.Pair
import com.google.firebase.firestore.util.Logger
import androidx.work.impl.utils.futures.AbstractFuture
import androidx.work.impl.utils.futures.SettableFuture
import io.grpc.Metadata
import app.binding.CarouselBinding
import app.ui.listeners2.GoalsRevampFragment2
import com.google.android.exoplayer2.video.VideoRendererEventListener
import androidx.work.impl.WorkerWrapper
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.google.firebase.firestore.remote.AbstractStream
import com.google.firebase.firestore.remote.Datastore
import com.dorrino.b2b.utils.LogHelper
import java.util.Collections
import java.util.Locale

/**
 * A Runnable whose action is chosen by kind, with target and target1 as the two inputs each branch
 * casts. Every kind outside 0 to 7 runs the ViewTransition branch. Nothing is checked at
 * construction, so a wrong pair fails only when run() is called.
 */
class SwitchRunnable : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as CarouselBinding).let { binding ->
                    with(target1 as CarouselFragment) {
                        // Each run registers one more touch listener on the carousel list; a
                        // failure is logged with the fragment's tag instead of thrown.
                        try {
                            (binding.recyclerView as RecyclerView).addOnItemTouchListener(
                                CarouselTouchListener(
                                    this,
                                    binding
                                )
                            )
                        } catch (e: Exception) {
                            LogHelper.e(logTag, e)
                        }
                    }
                }
            }
            1 -> {
                (target as PushBaseDispatcher).let { dispatcher ->
                    (target1 as Pair<*, *>).run {
                        // The pair's two parts go to the dispatcher untyped, in order.
                        dispatcher.dispatch(first, second)
                    }
                }
            }
            2 -> {
                (target as AccessTokenAppIdPair).let { identifier ->
                    (target1 as AppEvent).let { event ->
                        AppEventQueue.add(identifier, event)
                    }
                }
            }
            // The single event is sent as a one-element list.
            3 -> {
                (target as String).let { purpose ->
                    (target1 as AppEvent).let { event ->
                        RemoteServiceWrapper.sendCustomEvents(purpose, listOf(event))
                    }
                }
            }
            4 -> {
                with(target as ViewPagerScreenBinding) {
                    with(target1 as GoalsRevampFragment2) {
                        // The nested with blocks make the fragment the nearer receiver, so its
                        // members win over the binding's on a name clash.
                        dateText.text = dateFormat.format(calendar.time)
                    }
                }
            }
            5 -> {
                val observer = target as AbstractStream.StreamObserver
                val headersOfInterest = HashMap<String, String?>()
                val headers = target1 as Metadata
                // header names are stored as ASCII bytes
                val names: Set<String> = if (headers.size == 0) {
                    Collections.emptySet()
                } else {
                    val nameSet = HashSet<String>(headers.size)
                    for (index in 0 until headers.size) {
                        nameSet.add(java.lang.String(headers.name(index), 0).toString())
                    }
                    Collections.unmodifiableSet(nameSet)
                }
                for (header in names) {
                    // Matching lowercases with a fixed English locale so the check does not shift
                    // with the device locale; the map keeps the name as it was received.
                    if (Datastore.WHITE_LISTED_HEADERS.contains(header.lowercase(Locale.ENGLISH))) {
                        headersOfInterest[header] = headers.get(
                            Metadata.Key.of(header, Metadata.ASCII_STRING_MARSHALLER)
                        ) as String?
                    }
                }
                // Nothing is logged unless at least one listed header arrived, and the stream is
                // identified by its identity hash printed in hex.
                if (!headersOfInterest.isEmpty()) {
                    // The log names the stream that owns this observer, not the observer itself.
                    val stream = observer.`this$0`
                    Logger.debug(stream.javaClass.simpleName, "(%x) Stream received headers: %s", System.identityHashCode(stream), headersOfInterest)
                }
            }
            6 -> {
                /**
                 * Cancel the future when the work result was cancelled
                 */
                val runner = target as WorkerWrapper
                val future: AbstractFuture<*> = target1 as SettableFuture<*>
                // The worker result future's state is read once, at run time; any other state,
                // including still pending, leaves the other future alone.
                if (runner.mWorkerResultFuture.value is AbstractFuture.Cancellation) {
                    future.cancel(true)
                }
            }
            7 -> {
                /**
                 * Synchronize on the counters before handing them on
                 */
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                val counters = target1 as DecoderCounters
                // Entering and leaving the counters' monitor makes writes done under the same lock
                // visible here before the listener reads them.
                synchronized(counters) {}
                dispatcher.listener.onVideoDisabled(counters)
            }
            else -> {

                (target as ViewTransition).let {

                    val frame: Int = it.mSetsTag
                    val views = target1 as Array<View>
                    // A tag id of -1 means none. Otherwise every view gets the current nanoTime
                    // under the set tag, and then the clear tag is reset to null, so when both ids
                    // are equal the tag ends up null.
                    if (frame != -1) {
                        for (view in views) {
                            view.setTag(it.mSetsTag, System.nanoTime())
                        }
                    }

                    if (it.mClearsTag != -1) {
                        for (view in views) {
                            view.setTag(it.mClearsTag, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * kind selects the branch in run(); target and target1 must be the types that branch casts
     * them to.
     */
    constructor(kind: Int, target: Any?, target1: Any?) {
        this.kind = kind
        this.target = target
        this.target1 = target1
    }

    val target1: Any?
    val target: Any?
    val kind: Int

}
