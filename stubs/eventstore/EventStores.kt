// Stand-in for Airbridge's internal event store lookup (Airbridge SDK internals, not served by the
// registry): one in-memory store of events per SDK settings value; insertAll appends a batch.
package eventstore

import android.content.Context

object EventStores {

    class Store {
        private val events = ArrayList<Any?>()

        @Synchronized
        fun insertAll(batch: List<Any?>) {
            events.addAll(batch)
        }

        @Synchronized
        fun all(): List<Any?> = ArrayList(events)
    }

    private val stores = HashMap<Any, Store>()

    @JvmStatic
    @Synchronized
    fun forContext(settings: Any, context: Context): Store = stores.getOrPut(settings) { Store() }
}
