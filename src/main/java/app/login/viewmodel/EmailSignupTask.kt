package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Signs up a new email or phone user with the entered details. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class EmailSignupTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        performCreateAccountSignup(scope, viewModel)
    }
}
