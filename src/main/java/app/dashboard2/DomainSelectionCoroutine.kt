/*
 * Emits one Unit domain-selection event from the view model's scope.
 */
package app.dashboard2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SuggestedActivityViewModel.onDomainSelectionClick() {
    viewModelScope.launch {
        domainSelectionEvents.emit(Unit)
    }
}
