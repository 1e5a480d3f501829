/*
 * Supplies a fixed log message: index 0 gives the deleteInteractionData message, and any other
 * index gives the updateBatch prefix.
 */
package app.localrepo

class RepoInteractionLogLambda(
    private val repository: LocalRepositoryImpl,
    private val index: Int
) : Function0<String> {

    override fun invoke(): String = when (index) {
        0 -> "Core_LocalRepositoryImpl deleteInteractionData() : Deleting datapoints"
        else -> "Core_LocalRepositoryImpl updateBatch() : "
    }
}
