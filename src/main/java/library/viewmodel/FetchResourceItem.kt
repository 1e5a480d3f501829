/*
 * Loads one content post by id on the IO dispatcher and publishes it through the view model's
 * LiveData. Loading is posted true first and false after either outcome, and a missing post is
 * posted as an event wrapping null.
 */
package library.viewmodel

import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchResourceItem(
    private val viewModel: LibraryResourcesViewModel,
    private val itemId: String,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            viewModel.loading.postValue(true)
            val post = viewModel.repository.fetchContentPost(itemId)
            if (post != null) {
                viewModel.favouriteEvent.postValue(SingleUseEvent<RaldaNixModel?>(post))
                viewModel.loading.postValue(false)
            } else {
                viewModel.favouriteEvent.postValue(SingleUseEvent<RaldaNixModel?>(null))
                viewModel.loading.postValue(false)
            }
        }
    }
}
