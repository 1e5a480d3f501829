/*
 * Loads the library collection for one topic into the view model and always resumes the
 * continuation with true once done.
 */
package app.dashboard.savedItems

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FetchTopPicksList(private val topic: String?, private val continuation: Continuation<Boolean>, private val viewModel: SavedItemsViewModel) {

    suspend fun invoke() {
        // A null topic skips the fetch and leaves libraryCollection as it was.
        if(topic == null) {
            continuation.resume(true)
            return
        }
        // A missing collection clears libraryCollection.
        viewModel.libraryCollection = viewModel.repository.fetchIndividualCollection(topic)
        continuation.resume(true)
    }

}
