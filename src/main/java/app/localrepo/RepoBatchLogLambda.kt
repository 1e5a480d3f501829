/*
 * Supplies a fixed log prefix: index 0 gives the deletedLastFailedBatchSyncData prefix, and any
 * other index gives the writeBatch prefix.
 */
package app.localrepo

class RepoBatchLogLambda(
    private val repository: LocalRepositoryImpl,
    private val index: Int
) : Function0<String> {

    override fun invoke(): String = when (index) {
        0 -> "Core_LocalRepositoryImpl deletedLastFailedBatchSyncData() : "
        else -> "Core_LocalRepositoryImpl writeBatch() : "
    }
}
