package app.persistence

/**
 * Builds a user's overlays anew from the pending write batches: each given document gets the
 * latest batch that changes it, and a document no batch changes any more loses its overlay.
 */
class OverlayRebuilder(
    private val indexManager: DocumentIndex,
    private val overlays: OverlayQueue,
    private val remoteDocuments: RemoteDocumentStore,
    private val mutationQueue: MutationBatchQueue
) {
    /** Rebuilds the overlays of the keys in [documents]. */
    fun rebuild(documents: Map<String, ByteArray?>) {
        val batches = mutationQueue.allBatches()
        for (key in documents.keys) {
            // Batches are in the order they were made, so the last one touching the key wins.
            val latest = batches.lastOrNull { key in it.keys() }
            if (latest != null) {
                overlays.put(key, latest.batchId)
            } else {
                overlays.remove(key)
            }
        }
    }
}
