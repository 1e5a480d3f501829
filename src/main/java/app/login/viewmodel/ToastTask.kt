package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Hands a toast message to the screen. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class ToastTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val message: String,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showToastMessage(viewModel, message)
    }
}
