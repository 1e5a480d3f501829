/*
 * Records the typed community username at once, then replaces any running check with a new
 * background job that stores the repository's verdict on the trimmed text and revalidates
 * community state.
 */
package app.profile.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommunityUsernameInput(
    private val viewModel: ProfileRevampParentViewModel,
    private val username: TextFieldValue
) {
    suspend operator fun invoke() {
        viewModel.communityState.update { it.copy(userEnteredUserName = username) }
        // Cancelling the earlier job first keeps a slower, stale check from overwriting the result
        // for newer input.
        viewModel.otpVerifyAction?.cancel()
        viewModel.otpVerifyAction =
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                val flag = viewModel.profileRepository.checkUserName(username.text.trim())
                viewModel.communityState.update { it.copy(isUserEnteredUserNameValid = flag) }
                viewModel.validateCommunityState()
            }
    }
}
