/*
 * Runs one soft logout at a time for the dashboard view model and reports success through its
 * feedback channel.
 */
package app.dashboard.viewmodel

import android.app.Application
import app.auth.SoftLogoutUseCase
import com.dorrino.b2b.utils.Result

class SoftLogoutCoroutine(
    private val viewModel: DashboardCommonViewModel
) {
    suspend fun invokeSuspend() {
        // The flag is cleared only after send. send on the view model's default rendezvous Channel
        // waits for a collector of feedbackState, so calls made until then return at once.
        if (viewModel.softLogoutInProgress) return

        viewModel.softLogoutInProgress = true

        val result = SoftLogoutUseCase().logout(
            viewModel.userRepository,
            viewModel.getApplication<Application>().applicationContext
        )

        viewModel.mutableFeedbackState.send(result is Result.Success)
        viewModel.softLogoutInProgress = false
    }
}
