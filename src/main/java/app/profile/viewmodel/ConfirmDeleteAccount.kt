/*
 * Deletes the account through the repository while the loading flag is set, then shows a success
 * or failure message; only on success is false sent on the personal details channel.
 */
package app.profile.viewmodel

import com.dorrino.b2b.R as RDeprecated
import android.app.Application
import kotlinx.coroutines.flow.update

class ConfirmDeleteAccount(private val viewModel: ProfileRevampParentViewModel) {
    suspend operator fun invoke() {
        viewModel.isLoadingState.update { true }
        val isSuccessful = viewModel.profileRepository.deleteAccount()
        // Loading is cleared before branching, so it resets on both outcomes.
        viewModel.isLoadingState.update { false }
        if (isSuccessful) {
            viewModel.showError(
                viewModel.getApplication<Application>().applicationContext
                    .getString(RDeprecated.string.delete_account_success_msg)
            )
            viewModel.personalDetailsChannel.send(false)
        } else {
            viewModel.showError(
                viewModel.getApplication<Application>().applicationContext
                    .getString(RDeprecated.string.something_went_wrong)
            )
        }
    }
}
