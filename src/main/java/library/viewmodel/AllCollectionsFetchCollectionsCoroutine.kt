/*
 * Reads only the first value the repository's "collection" pager emits for the view model's
 * variant, posts it as one event, and logs any exception.
 */
package library.viewmodel

import kotlinx.coroutines.flow.first
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

class AllCollectionsFetchCollectionsCoroutine(private val viewModel: AllCollectionsViewModel) {
    suspend fun invokeSuspend() {
        try {
            viewModel.collectionsLiveData.postValue(SingleUseEvent(viewModel.repository.libraryPager("collection", viewModel.variant).first()))
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
