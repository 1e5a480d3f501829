/*
 * Fetches one collection by id on the IO dispatcher and stores it as the view model's current
 * collection, then starts a progress sync for its item ids. When no collection comes back, the
 * current collection is cleared and the loading event is ended.
 */
package library.viewmodel

import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchIndividualCollectionCoroutine(private val viewModel: LibraryViewModel, private val collectionId: String) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            FetchIndividualCollectionQueryCoroutine(viewModel, collectionId).invokeSuspend()
        }
    }

    class FetchIndividualCollectionQueryCoroutine(private val viewModel: LibraryViewModel, private val collectionId: String) {
        suspend fun invokeSuspend() {
            // Raises the loading flag before the fetch; the null branch below lowers it again.
            viewModel.bookmarkLiveData.postValue(SingleUseEvent(true))
            val collection = viewModel.repository.fetchIndividualCollection(collectionId)
            if (collection != null) {
                viewModel.currentCollection = collection
                // Item ids are passed in the collection's list order.
                viewModel.syncCollectionsForUser(
                    collection.itemList.map { it.id },
                    true,
                    true
                )
            } else {
                viewModel.currentCollection = null
                viewModel.bookmarkLiveData.postValue(SingleUseEvent(false))
            }
        }
    }
}
