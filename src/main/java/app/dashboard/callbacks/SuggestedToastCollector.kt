/*
 * Shows each dismiss message from the view model as a long toast. The outer class is the effect
 * block that collects the flow, and the nested emitter turns every emitted string into a toast.
 */
package app.dashboard.callbacks

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SuggestedToastCollector(
    val captures: SuggestedActivityFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The flow never completes, so this keeps collecting for the lifetime of the effect
        captures.suggestedActivityViewModel.dismissEventsFlow.collect(
            SuggestedToastEmitter(captures)
        )
    }

    class SuggestedToastEmitter(val captures: SuggestedActivityFragment) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // requireContext throws if the fragment is no longer attached when a message arrives.
            Toast.makeText(captures.requireContext(), value, Toast.LENGTH_LONG).show()
        }
    }
}
