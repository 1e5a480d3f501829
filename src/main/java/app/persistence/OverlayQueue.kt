package app.persistence

/**
 * One user's overlays: for each document key with pending writes, the id of the latest batch that
 * changes it, so reads see local writes on top of the remote document.
 */
class OverlayQueue(private val mutationQueue: MutationBatchQueue) {

    private val overlays = HashMap<String, Int>()

    /** The pending batches the overlays are built from. */
    fun allBatches(): List<MutationBatchQueue.Batch> = mutationQueue.allBatches()

    fun put(key: String, batchId: Int) {
        synchronized(overlays) { overlays[key] = batchId }
    }

    fun remove(key: String) {
        synchronized(overlays) { overlays.remove(key) }
    }

    /** The latest batch overlaying [key], or null when it has no pending writes. */
    fun overlayFor(key: String): Int? = synchronized(overlays) { overlays[key] }
}
