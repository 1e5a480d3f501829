package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the country list at start-up. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class InitialLoadTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoadCountryListAction(viewModel).run()
    }
}
