/*
 * Posts the first value of the repository's "collection" pager for this view model's variant as
 * one event; any exception is only logged.
 */
package library.viewmodel

import kotlinx.coroutines.flow.first
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

class LibraryFetchCollectionsCoroutine(private val viewModel: LibraryViewModel) {
    suspend fun invokeSuspend() {
        try {
            viewModel.collectionsLiveData.postValue(SingleUseEvent(viewModel.repository.libraryPager("collection", viewModel.variant).first()))
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
