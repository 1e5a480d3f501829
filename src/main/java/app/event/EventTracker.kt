package app.event

import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps event values for [url] and hands them to [eventSubmitter] in batches: changes go into a
 * [PendingFlush]'s marked map, and one queued flush (app.ui.callbacks.DispatchingRunnable kind 1)
 * copies and submits them.
 */
class EventTracker(val url: String, val eventSubmitter: EventSubmitter) {

    /** Writes one batch of event values; [events] is null when nothing was marked. */
    fun interface EventSubmitter {
        fun submit(url: String, events: Map<String, String>?, isInternal: Boolean)
    }

    /** The event values; guarded by locking on this holder. */
    class Events {
        val events = HashMap<String, String>()
    }

    /**
     * The pending batch of one kind of events ([isInternal]): [marked] holds the values and is
     * marked while they changed since the last flush; [runnable] is the flush queued, if any.
     */
    class PendingFlush(val tracker: EventTracker, val isInternal: Boolean) {
        val marked = AtomicMarkableReference(Events(), false)
        val runnable = AtomicReference<Runnable?>(null)
    }
}
