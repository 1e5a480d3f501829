package deferred

/**
 * A call kept back until runPending is handed it: the block runs once, a second runPending finds
 * nothing pending.
 */
class DeferredCall(private val block: () -> Unit) {

    @Volatile
    var isPending: Boolean = true
        private set

    companion object {
        @JvmStatic
        fun runPending(call: DeferredCall) {
            val run = synchronized(call) {
                val wasPending = call.isPending
                call.isPending = false
                wasPending
            }
            if (run) call.block()
        }
    }
}
