package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Resumes an account creation that the auth step interrupted. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class ResumeCreateAccountTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CreateAccountSignInCoroutine(viewModel).invoke()
    }
}
