// Stands in for Airbridge's internal SDK parts that SdkBootstrap binds in its module
// (co.ab180.airbridge.internal, not served by the registry): the worker, the resource closer, the
// event dispatcher, the deep-link handler, the packet queue, the scheduler and the external-signal
// listener. Attribution is a plain stand-in here: no event is queued, scheduled or sent, so the
// parts hold nothing, and close() (SdkBootstrap.stop() closes every part bound as Closeable) only
// marks the part closed.
package co.ab180.airbridge.internal

import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

/** A part of the SDK that stop() closes. */
internal abstract class ClosablePart : Closeable {
    private val closed = AtomicBoolean(false)

    val isClosed: Boolean
        get() = closed.get()

    override fun close() {
        closed.set(true)
    }
}

/** Runs the SDK's background work. */
internal interface Worker

internal class WorkerImpl : Worker

/** Releases the SDK's resources when it stops. */
internal interface Closer

internal class ResourceManager : ClosablePart(), Closer

/** Hands tracked events on to be stored and sent. */
internal interface EventDispatcher

internal class EventDispatcherImpl : EventDispatcher

/** Receives the deep links the SDK resolves. */
internal interface DeepLinkCallback

internal class DeepLinkHandler : ClosablePart(), DeepLinkCallback

/** Reads the event packets waiting to be sent. */
internal interface QueueReader

internal class PacketQueue : ClosablePart(), QueueReader

/** Told when a scheduled send is due. */
internal interface SchedulerListener

internal class Scheduler : ClosablePart(), SchedulerListener

/** Told of signals from outside the SDK (app lifecycle, install referrer broadcasts). */
internal interface ExternalSignalListener

internal class ExternalSignal : ClosablePart(), ExternalSignalListener
