/*
 * Starts a coroutine in the view model's scope that passes the completion date to the repository's
 * progress update, using the same fixed arguments as the access-date call.
 */
package library.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun LibraryResourcesViewModel.addOrUpdateResourceCompletionDate(
    resourceId: String,
    category: String,
    completionDate: Long
) {
    viewModelScope.launch {
        repository.updateUserProgress(
            resourceId,
            "resource",
            category,
            completionDate,
            true,
            "resource",
            "resource",
            true
        )
    }
}
