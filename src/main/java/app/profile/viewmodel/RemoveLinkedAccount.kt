/*
 * Removes the linked account whose id is held in the linked-account state and reports the outcome.
 * On error the returned message is shown as the title. On success the remove dialog closes and the
 * progress flag clears. If the call also returned true, a confirmation string is shown and the
 * linked accounts are fetched again.
 */
package app.profile.viewmodel

import android.app.Application
import app.profile.usecase.RemoveLinkedAccountUseCase
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.flow.update

class RemoveLinkedAccount(private val viewModel: ProfileRevampParentViewModel) {

    suspend operator fun invoke() {
        // With no id stored, the method returns before any call and leaves all state unchanged.
        val linkedAccountId = viewModel.linkedAccountState.value.removedLinkedAccountID?.toInt() ?: return
        val result = RemoveLinkedAccountUseCase(viewModel.lazyLinkedAccountRepository.value).removeLinkedAccount(
            context = viewModel.getApplication<Application>().applicationContext,
            accountId = linkedAccountId
        )
        when (result) {
            is Result.Error -> {
                viewModel.showError(
                    title = result.getErrorMessage(
                        viewModel.getApplication<Application>().applicationContext
                    )
                )
            }
            Result.Loading -> {
                //no op
            }
            is Result.Success -> {
                // Both flags are cleared on every success, whether the returned data is true or
                // not.
                viewModel.linkedAccountState.update { state ->
                    state.copy(
                        isRemoveInProgress = false,
                        isShowRemoveDialog = false
                    )
                }
                // A result other than true closes the dialog but shows no message and does not
                // refresh the list.
                if (result.data == true) {
                    viewModel.showError(
                        title = viewModel.getApplication<Application>().applicationContext.getString(2132017991)
                    )
                    viewModel.fetchLinkedAccounts()
                }
            }
        }
    }

}
