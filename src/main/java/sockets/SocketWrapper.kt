package sockets

import listeners.TypeSelectionCallback

/** Wraps the [delegate] that type-selection callbacks are registered with. */
class SocketWrapper(val delegate: Delegate = Delegate()) {

    /** Keeps the callbacks registered with it. */
    class Delegate {
        val callbacks = ArrayList<TypeSelectionCallback>()

        /** Registers [callback]. */
        fun zzf(callback: TypeSelectionCallback) {
            synchronized(callbacks) { callbacks.add(callback) }
        }
    }
}
