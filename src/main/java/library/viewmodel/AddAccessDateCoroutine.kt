/*
 * Starts a coroutine in the view model's scope that hands the access date to the repository's
 * progress update, and returns without waiting for it.
 */
package library.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun LibraryResourcesViewModel.addOrUpdateAccessDate(
    resourceId: String,
    category: String,
    accessDate: Long,
) {
    viewModelScope.launch {
        repository.updateUserProgress(
            resourceId,
            "resource",
            category,
            accessDate,
            true,
            "resource",
            "resource",
            true
        )
    }
}
