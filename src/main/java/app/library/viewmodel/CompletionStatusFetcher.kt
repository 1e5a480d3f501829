package app.library.viewmodel

import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches the completion status of every item in the library collections and stores it on the item.
 * One coroutine is launched per collection.
 */
class CompletionStatusFetcher(private val viewModel: LibraryComposeViewModel, private val userId: String) {
    /**
     * The try only covers launching; failures inside a launched job are not caught here, and fetch
     * returns before any progress has been fetched.
     */
    suspend fun fetch(scope: CoroutineScope) {
        try {
            viewModel.collections.map {
                scope.launch {
                    // Items without progress keep their existing accessItemModel; lookups within
                    // one collection run one after another.
                    it.itemList.map { contentItem ->
                        viewModel.planRepository.fetchUserProgressById(userId, contentItem.id)?.let { (_, accessData) ->
                            contentItem.accessItemModel = LibraryCollectionItemAccessModel(accessData)
                        }
                    }
                }
            }
        } catch (e: Exception) { LogHelper.e(viewModel.logTag, e) }
    }
}
