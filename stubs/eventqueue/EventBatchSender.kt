// Stand-in for Airbridge's internal event batch sender (Airbridge SDK internals, not served by the
// registry): batches of events wait in pendingBatches until a drain moves them into the event
// store of the SDK's settings; sendingState tells whether a drain is running. Nothing is sent over
// the network here.
package eventqueue

import android.content.Context
import java.util.concurrent.ConcurrentLinkedQueue

class EventBatchSender(
    @JvmField val context: Context,
    @JvmField val settings: Any,
) {
    /** Whether a drain of the pending batches is running. */
    class SendingState {
        @Volatile
        var isSending: Boolean = false
            private set

        fun update(sending: Boolean) {
            isSending = sending
        }
    }

    @JvmField
    val sendingState = SendingState()

    @JvmField
    val pendingBatches = ConcurrentLinkedQueue<List<Any?>>()

    fun enqueue(batch: List<Any?>) {
        pendingBatches.add(batch)
    }
}
