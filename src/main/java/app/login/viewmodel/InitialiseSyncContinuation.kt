/*
 * Wraps the application context in a new ContextHolder and starts its post-login sync as a
 * coroutine on that holder's initFirebaseFlow scope.
 */
package app.login.viewmodel

import android.app.Application
import kotlinx.coroutines.launch
import garrelio.presentation.manager.ContextHolder

class InitialiseSyncContinuation(
    private val viewModel: LoginSignupRevampViewModel,
) {

    suspend fun execute() {
        val contextHolder =
            ContextHolder(viewModel.getApplication<Application>().applicationContext)
        // execute returns once the sync is launched and does not wait for it to finish.
        contextHolder.initFirebaseFlow.launch {
            contextHolder.onLoginSuccessSync()
        }
    }
}
