/*
 * Supplies a fixed log prefix: index 0 gives clearTrackedData, and any other index gives the
 * storeNetworkDataEncryptionKey prefix.
 */
package app.localrepo

class RepoTrackedDataLogLambda(
    private val repository: LocalRepositoryImpl,
    private val index: Int
) : Function0<String> {
    override fun invoke(): String = when (index) {
        0 -> "Core_LocalRepositoryImpl clearTrackedData(): "
        else -> "Core_LocalRepositoryImpl storeNetworkDataEncryptionKey(): "
    }
}
