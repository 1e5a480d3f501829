/*
 * Wraps each recent item in a UserLibraryItemAccessModel and passes the list to GoalFragment2 in a
 * coroutine on the view model's scope.
 */
package app.dashboard.savedItems

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import kotlinx.coroutines.launch

class FetchRecentItemsInfoCoroutine(
    private val viewModel: SavedItemsViewModel,
    private val recentItems: List<NotV4RecentModel>
) {
    fun invokeSuspend() {
        val itemsMetadata = recentItems.map { item ->
            UserLibraryItemAccessModel(item)
        }

        // launch returns at once, so invokeSuspend does not wait for GoalFragment2.
        viewModel.viewModelScope.launch {
            GoalFragment2(viewModel, itemsMetadata).invokeSuspend()
        }
    }
}
