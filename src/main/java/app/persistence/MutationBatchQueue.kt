package app.persistence

/** One user's local writes not yet acknowledged, as batches in the order they were made. */
class MutationBatchQueue {

    /** One batch of writes: its id and the document keys it touches. */
    class Batch(val batchId: Int, private val documentKeys: Set<String>) {
        fun keys(): Set<String> = documentKeys
    }

    private val batches = ArrayList<Batch>()
    private var nextBatchId = 1

    /** Queues a batch touching [keys] and returns it. */
    fun add(keys: Set<String>): Batch = synchronized(batches) {
        Batch(nextBatchId++, keys).also { batches.add(it) }
    }

    /** Drops the batch once the backend has acknowledged it. */
    fun remove(batch: Batch) {
        synchronized(batches) { batches.remove(batch) }
    }

    fun allBatches(): List<Batch> = synchronized(batches) { ArrayList(batches) }
}
