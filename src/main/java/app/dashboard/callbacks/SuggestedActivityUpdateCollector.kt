/*
 * Reacts to domain selection events by asking the parent view model to show the course change. The
 * outer class is the effect block that collects the flow. Each Unit emission reaches the nested
 * emitter, which launches showCourseChange on the parent's viewModelScope with the Default
 * dispatcher. That work is tied to the view model, so it is not cancelled when the effect stops.
 */
package app.dashboard.callbacks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SuggestedActivityUpdateCollector(val captures: SuggestedActivityFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        captures.suggestedActivityViewModel.domainSelectionEventsFlow.collect(
            SuggestedActivityUpdateEmitter(captures)
        )
    }

    class SuggestedActivityUpdateEmitter(val captures: SuggestedActivityFragment) :
        FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            captures.parentViewModel.value.apply {
                viewModelScope.launch(Dispatchers.Default) {
                    showCourseChange(shouldScrollToResources = false)
                }
            }
        }
    }
}
