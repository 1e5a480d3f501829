package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the login-success sync after a sign-in. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class PostSignInTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        InitialiseSyncContinuation(viewModel).execute()
    }
}
