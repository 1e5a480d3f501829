/*
 * Implements the retry click as a function object that forwards its captured state to a click
 * handler.
 */
package app.dialogs

import androidx.compose.runtime.MutableState
import app.dispatch3.LambdaDispatcher
import app.familymember.GoalsAndFamilyActionLambda
import kotlinx.coroutines.CoroutineScope

/** Retry click: hands the retry work to the debounced click handler. */
class RetryClickAction(
    val debouncedClick: (GoalsAndFamilyActionLambda) -> Unit,
    val onCancel: LambdaDispatcher,
    val scope: CoroutineScope,
    val isLoading: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Each call wraps onCancel, the scope and the loading state in a new
     * GoalsAndFamilyActionLambda with kind 3.
     */
    override fun invoke() {

        debouncedClick.invoke(
            GoalsAndFamilyActionLambda(
                target = onCancel,
                value = scope,
                holder = isLoading,
                kind = 3,
            ),
        )
    }
}
