/*
 * Loads the saved items on the IO dispatcher by collecting a paged flow from the view model's
 * repository and posting each emitted list to userAccessLive. The outer class switches context.
 * The middle class runs the collection and logs any exception. The collector publishes each page
 * and cancels the IO scope once a page arrives empty.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class FetchItemsCoroutine(
    private val viewModel: SavedItemsViewModel
) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            CollectItemsCoroutine(viewModel).invokeSuspend(this)
        }
    }

    class CollectItemsCoroutine(private val viewModel: SavedItemsViewModel) {
        suspend fun invokeSuspend(scope: CoroutineScope) {
            try {
                // The collection suspends here until the flow completes or the scope is cancelled;
                // 10000 is passed to the pager together with progressFlow.
                viewModel.repository.userProgressPager(viewModel.progressFlow, 10000)
                    .collect(ItemsListCollector(viewModel, scope))
            } catch (e: Exception) {
                LogHelper.e(viewModel.logTag, e)
            }
        }

        class ItemsListCollector<T>(
            private val viewModel: SavedItemsViewModel, private val scope: CoroutineScope
        ) : FlowCollector<T?> {
            override suspend fun emit(value: T?) {
                // This is an unchecked cast. A null or non-list value throws here, and the catch
                // in invokeSuspend logs it.
                val items = value as List<UserLibraryItemAccessModel>
                // postValue is used because emit runs on an IO thread.
                viewModel.userAccessLive.postValue(items)
                // Stop collecting once there is nothing left to show
                if (items.isEmpty() && scope.isActive) {
                    scope.cancel()
                }
            }
        }
    }
}
