/*
 * Refreshes session data after a number change. When refresh is set it first syncs data without
 * remote config. It then refreshes the token and sets the more-options flag from the stored
 * deletion setting.
 */
package app.profile.viewmodel

import app.login.LoginSignupRevampRepository
import app.sync.DataSyncManager
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.flow.update

class ReFetchOnNumberChange(
    private val refresh: Boolean,
    private val viewModel: ProfileRevampParentViewModel
) {

    suspend operator fun invoke() {
        if (refresh) {
            DataSyncManager(7).fetchData(fetchRemoteConfig = false)
        }
        (viewModel.lazyDeviceRepository.value as LoginSignupRevampRepository).refreshToken()
        val isDeletionAllowed = SessionManager.getInstance()
            .getBooleanValue("is_profile_deletion_allowed")
        // The flag is inverted: if profile deletion is allowed, more options are enabled, and if
        // it is not, they are disabled.
        viewModel.accountSecurityState.update { state ->
            state.copy(isMoreOptionsDisabled = isDeletionAllowed.not())
        }
    }

}
