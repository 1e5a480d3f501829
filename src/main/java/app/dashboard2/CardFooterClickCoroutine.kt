/*
 * Extension on SuggestedActivityViewModel that, in the view model's scope, emits a navigation
 * request whose bundle highlights the given course activity and is tagged as coming from the
 * dashboard, then hides the popup.
 */
package app.dashboard2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SuggestedActivityViewModel.onSuggestedActivityCardFooterClick(highlightedActivityCourse: String, highlightedActivityId: String) {
    viewModelScope.launch {
        val bundle =  Bundle().apply {
            putString("highlightedActivityCourse", highlightedActivityCourse)
            putString("highlightedActivityId", highlightedActivityId)
            putBoolean("setPlanCardToolTipExtra", false)
            putString("origin", "dashboard")
        }
        navigationEvents.emit(Pair(true, bundle))
        dismissPopup()
    }
}
