package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Signs in with the custom token the backend returned, then checks for linked profiles unless told to skip that. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class CustomTokenSignInTask(
    private val skipProfilePicker: Boolean,
    private val viewModel: LoginSignupRevampViewModel,
    private val onComplete: () -> Unit,
    private val token: String,
    private val isSignIn: Boolean,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FirebaseTokenFetchContinuation(skipProfilePicker, viewModel, onComplete, token, isSignIn).run()
    }
}
