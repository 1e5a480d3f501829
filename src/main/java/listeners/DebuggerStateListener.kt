package listeners

import app.debugger.DebuggerStatus
import sdk.debugger2.DebuggerViewModel

/**
 * A debugger state listener; kind picks the receiver. Kind 1: a [DebuggerViewModel], whose
 * debuggerState gets each new state (posted, as states arrive on any thread).
 */
class DebuggerStateListener(private val target: Any, private val kind: Int) : (DebuggerStatus) -> Unit {
    override fun invoke(status: DebuggerStatus) {
        when (kind) {
            1 -> (target as DebuggerViewModel).debuggerState.postValue(status)
            else -> throw IllegalStateException("No debugger state listener of kind $kind")
        }
    }
}
