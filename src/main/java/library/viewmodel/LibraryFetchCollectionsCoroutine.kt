package library.viewmodel

import Ej.u
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

class LibraryFetchCollectionsCoroutine(private val viewModel: LibraryViewModel) {
    suspend fun invokeSuspend() {
        try {
            // Any exception from the pager call is only logged, so observers get no event and keep
            // their previous collections.
            viewModel.collectionsLiveData.l(SingleUseEvent(viewModel.repository.libraryPager("collection", viewModel.variant).u()))
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
