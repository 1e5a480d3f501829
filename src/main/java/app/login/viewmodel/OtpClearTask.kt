package app.login.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Clears the OTP loader once the input has been reset. Launched by LoginSignupRevampViewModel as a coroutine block; the continuation argument
 * is unused.
 */
class OtpClearTask(
    private val viewModel: LoginSignupRevampViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._otpInputState.update { it.copy(isLoading = false) }
    }
}
