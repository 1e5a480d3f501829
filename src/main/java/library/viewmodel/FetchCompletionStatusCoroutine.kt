/*
 * Loads progress for each activity id of a collection on the IO dispatcher, with all fetches
 * running at once, and stores the combined result on the library view model. When refresh is set
 * it builds access models and signals completionLiveData. Otherwise it builds (started, completed)
 * pairs and signals feedbackLiveData. Both paths drop null fetch results and, when notifyLoading
 * is true, post false to bookmarkLiveData before storing the map.
 */
package library.viewmodel

import kotlinx.coroutines.awaitAll
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FetchCompletionStatusCoroutine(private val refresh: Boolean, private val viewModel: LibraryViewModel, private val activityIds: ArrayList<String>, private val collectionId: String, private val notifyLoading: Boolean) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            CompletionStatusMapCoroutine(refresh, viewModel, activityIds, collectionId, notifyLoading).run {
                // Calls the extension on withContext's own scope, so every async fetch is a child
                // of that scope and withContext returns only after all of them finish.
                this@withContext.invokeSuspend()
            }
        }
    }

    private class CompletionStatusMapCoroutine(private val refresh: Boolean, private val viewModel: LibraryViewModel, private val activityIds: ArrayList<String>, private val collectionId: String, private val notifyLoading: Boolean) {
        suspend fun CoroutineScope.invokeSuspend() {
            if (refresh) {
                val completionStatusMap =
                    activityIds.map { async { CompletionStatusItemCoroutine(viewModel, collectionId, it).invokeSuspend() } }
                        .awaitAll().filterNotNull().associate {
                            // The pair's first element becomes the key; if two results share a
                            // key, associate keeps the later one.
                            it.first to LibraryCollectionItemAccessModel(it.second)
                        }
                if (notifyLoading) viewModel.bookmarkLiveData.postValue(SingleUseEvent(false))
                // Replaces the whole map with a fresh copy rather than merging into the old one,
                // so activities missing from this run are gone.
                viewModel.accessModels = HashMap(completionStatusMap)
                // Signalled only after the map is assigned, so an observer reading accessModels
                // sees the new data.
                viewModel.completionLiveData.postValue(SingleUseEvent(true))
            } else {
                // Maps each activity id to (started, completed)
                val statusMap = activityIds.map { async { CompletionStatusItemSecondCoroutine(viewModel, collectionId, it).invokeSuspend() } }
                    .awaitAll().filterNotNull().associate {
                        // Example: startDate 0 and isCompleted false give (false, false);
                        // startDate 5 and isCompleted true give (true, true).
                        it.first to Pair(it.second?.startDate != 0L, it.second?.isCompleted == true)
                    }
                if (notifyLoading) viewModel.bookmarkLiveData.postValue(SingleUseEvent(false))
                viewModel.completionStatusMap = HashMap(statusMap)
                // Posted after completionStatusMap is set, so observers read the updated map.
                viewModel.feedbackLiveData.postValue(SingleUseEvent(true))
            }
        }

        private class CompletionStatusItemCoroutine(private val viewModel: LibraryViewModel, private val collectionId: String, private val activityId: String) {
            suspend fun invokeSuspend(): Pair<String, UserLibraryItemAccessModel?>? {
                return viewModel.repository.fetchUserProgressById(collectionId, activityId)
            }
        }

        private class CompletionStatusItemSecondCoroutine(private val viewModel: LibraryViewModel, private val collectionId: String, private val activityId: String) {
            suspend fun invokeSuspend(): Pair<String, UserLibraryItemAccessModel?>? {
                return viewModel.repository.fetchUserProgressById(collectionId, activityId)
            }
        }
    }
}
