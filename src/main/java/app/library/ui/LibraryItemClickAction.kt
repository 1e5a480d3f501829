/*
 * Handles a tap on a collection item by reading its fields and deriving a status string, with
 * "completed" taking precedence over "incomplete" and "incomplete" over "not_started". It then
 * launches viewModel.launchActivities with these values in viewModelScope.
 */
package app.library.ui

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionDetailItem
import kotlinx.coroutines.launch
import library.viewmodel.CollectionsPageViewModel

internal class LibraryItemClickAction(
    private val viewModel: CollectionsPageViewModel,
    private val item: LibraryCollectionDetailItem,
    private val position: Int,
) : () -> Unit {

    override fun invoke() {
        val activityId = item.id
        val activityType = item.itemType
        val libActivityName = item.header
        val isPaid = item.isFree
        val isMainActivity = item.isMainActivity
        val parentActivityName = item.parentActivityLabel
        val activityStatus = when {
            item.isCompleted -> "completed"
            item.isAccessed -> "incomplete"
            else -> "not_started"
        }
        val parentActivityCompleted = item.isParentActivityCompleted
        val dynamicVariantName = item.dynamicVariant

        // Arguments are positional, so their order must match the parameters of launchActivities;
        // isPaid carries item.isFree. The coroutine belongs to viewModelScope, so it is cancelled
        // when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.launchActivities(
                activityType,
                dynamicVariantName,
                isMainActivity,
                parentActivityCompleted,
                isPaid,
                position,
                activityId,
                libActivityName,
                parentActivityName,
                activityStatus,
            )
        }
    }
}
