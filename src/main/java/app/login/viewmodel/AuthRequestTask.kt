package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the post-auth initialisation and calls onResult when it is done. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class AuthRequestTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val onResult: () -> Unit,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OnInitialiseCompleteContinuation(viewModel, onResult).invoke(scope)
    }
}
