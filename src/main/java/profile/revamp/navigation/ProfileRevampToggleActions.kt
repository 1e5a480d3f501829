/*
 * Runs one of three account actions by index. Index 0 clears the password-change flag and 1 starts
 * the delete-account OTP step, both on the calling thread. Any other index launches the community
 * action on the Default dispatcher.
 */
package profile.revamp.navigation

import androidx.lifecycle.viewModelScope
import app.profile.viewmodel.ProfileRevampParentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileRevampToggleActions(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                viewModel.setPasswordChangeFlag(false)

            }
            1 -> {
                viewModel.startDeleteAccountOtp(true)
            }
            else -> {
                viewModel.viewModelScope.launch(Dispatchers.Default){
                    viewModel.launchCommunityAction()
                }

            }
        }
    }
}
