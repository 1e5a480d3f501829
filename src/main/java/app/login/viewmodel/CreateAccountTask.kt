package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Finishes account creation for an existing user by signing in with the entered details. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class CreateAccountTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CreateAccountSignInCoroutine(viewModel).invoke()
    }
}
