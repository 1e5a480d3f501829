/*
 * Acts as a String callback that restarts a one-second wait on every new query. Only a query left
 * unchanged for that long reaches the dispatcher.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.callbacks2.ActionDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class DebounceCallback(
    private val jobHolder: Ref.ObjectRef<Job?>,
    private val viewModel: ProfileRevampParentViewModel,
    private val debouncer: ActionDispatcher
) : (String) -> Unit {
    override fun invoke(query: String) {
        // Cancel the pending call so only the latest query is delivered
        jobHolder.element?.cancel()
        // The job is stored in the holder so the next invoke can cancel it. It runs in
        // viewModelScope, so it also stops when that scope is cancelled.
        jobHolder.element = viewModel.viewModelScope.launch {
            DebounceDelay(debouncer, query).invoke()
        }
    }
}
