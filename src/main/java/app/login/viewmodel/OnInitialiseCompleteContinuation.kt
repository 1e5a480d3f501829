/*
 * Finishes initialisation. When fetchTncStatus returns null it calls onComplete at once. Otherwise
 * it runs the four initialisation stages concurrently in the given scope and waits for all of
 * them. It then hands off to PostInitialiseContinuation on the IO dispatcher in the view model's
 * scope.
 */
package app.login.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class OnInitialiseCompleteContinuation(
    private val viewModel: LoginSignupRevampViewModel,
    private val onComplete: () -> Unit,
) {

    suspend fun invoke(scope: CoroutineScope) {
        // Only null is checked, so any non-null result continues.
        val shouldSync = viewModel.authRepository.fetchTncStatus()
        if (shouldSync == null) {
            onComplete()
            return
        }
        // Run the initialisation steps in parallel and wait for all of them
        val jobs = listOf(
            scope.async { InitialiseFirstStepContinuation().execute() },
            scope.async { InitialiseSecondStepContinuation().execute() },
            scope.async { InitialiseSyncContinuation(viewModel).execute() },
            scope.async { InitialiseSessionContinuation(viewModel).execute() },
        )
        // If any stage throws, awaitAll rethrows and the post step is skipped.
        jobs.awaitAll()
        // The post step is launched, not awaited, so invoke can return before it runs.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            PostInitialiseContinuation(viewModel, onComplete).invoke()
        }
    }
}
