package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Moves on to the next post-auth step once the name is saved. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class ProfileUpdateTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkNextStepOnAuthComplete()
    }
}
