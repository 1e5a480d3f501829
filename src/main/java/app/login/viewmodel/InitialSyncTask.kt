package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a stored dynamic sign-up link to the screen config at start-up. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class InitialSyncTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FetchDynamicLinkJob(viewModel).run()
    }
}
