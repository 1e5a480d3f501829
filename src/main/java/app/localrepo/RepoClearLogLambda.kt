/*
 * Supplies a fixed log prefix: index 0 gives clearCachedData, and any other index gives
 * storeLastFailedBatchSyncData.
 */
package app.localrepo

class RepoClearLogLambda(
    private val repository: LocalRepositoryImpl,
    private val index: Int
) : Function0<String> {

    override fun invoke() = when (index) {
        0 -> "Core_LocalRepositoryImpl clearCachedData() : "
        else -> "Core_LocalRepositoryImpl storeLastFailedBatchSyncData() : "
    }
}
