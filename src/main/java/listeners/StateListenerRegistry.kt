package listeners

import app.debugger.DebuggerStatus
import java.util.concurrent.CopyOnWriteArraySet

/** The listeners of one SDK instance's debugger state, told of each new state. */
class StateListenerRegistry {

    private val listeners = CopyOnWriteArraySet<(DebuggerStatus) -> Unit>()

    fun register(listener: (DebuggerStatus) -> Unit) {
        listeners.add(listener)
    }

    fun unregister(listener: (DebuggerStatus) -> Unit) {
        listeners.remove(listener)
    }

    /** Tells every registered listener of [status]. */
    fun notifyState(status: DebuggerStatus) {
        for (listener in listeners) {
            listener(status)
        }
    }
}
