/*
 * Fetches several collections at once on the IO dispatcher, caches each result in the view model
 * by id, then resumes the given continuation with true.
 */
package app.dashboard.savedItems

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal suspend fun fetchCollectionsDataCoroutine(
    viewModel: SavedItemsViewModel,
    collectionIds: ArrayList<String>,
    continuation: Continuation<Boolean>,
) = withContext(Dispatchers.IO) {
    // Each id gets its own concurrent fetch. Ids whose fetch returns null are skipped and leave
    // their cache entries unchanged.
    collectionIds.map { collectionId ->
        async { viewModel.repository.fetchIndividualCollection(collectionId)?.let { collectionId to it } }
    }.awaitAll().filterNotNull().forEach { viewModel.collectionsCache[it.first] = it.second }
    // This runs only after every fetch has finished and the cache is written. An empty id list
    // resumes at once.
    continuation.resume(true)
}
