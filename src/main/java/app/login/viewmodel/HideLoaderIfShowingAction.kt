/*
 * Waits 200 milliseconds, then clears the create-account in-progress flag in the view model's
 * account state.
 */
package app.login.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class HideLoaderIfShowingAction(
    private val viewModel: LoginSignupRevampViewModel
) {
    suspend fun run() {
        delay(200L)
        viewModel.createAccountState.update { it.copy(createAccountInProgress = false) }
    }
}
