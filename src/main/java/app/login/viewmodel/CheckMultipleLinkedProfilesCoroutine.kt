/*
 * Asks the linked-profiles repository whether the user has more than one profile, fills the view
 * model's profile picker list and returns that flag. When the flag is missing or the call throws,
 * it shows a generic error, starts a sign-out on the IO dispatcher and returns null.
 */
package app.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.MultiProfileRepository as LinkedProfilesRepository

class CheckMultipleLinkedProfilesCoroutine(
    private val viewModel: LoginSignupRevampViewModel,
    private val refreshAfterCheck: Boolean,
) {

    suspend fun run(): Boolean? {
        try {
            val profileCheckResponse = LinkedProfilesRepository().fetchMultipleProfileStatus(false)
            viewModel.profilePickerState.update {
                // A null response replaces the list with an empty one instead of keeping the
                // previous entries.
                it.copy(profileList = profileCheckResponse?.profileList ?: arrayListOf())
            }
            if (refreshAfterCheck) {
                viewModel.trackProfileSelectLoad()
            }

            val isMultipleProfilesPresent = profileCheckResponse?.isMultipleProfilesPresent
            if (isMultipleProfilesPresent == null) {
                viewModel.showGenericError()
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SignOutUserCoroutine(viewModel, clearProfileState = true).run()
                }
                return null
            }
            return isMultipleProfilesPresent
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
            viewModel.showGenericError()
            // Unlike the missing-flag case above, this sign-out keeps the profile state.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                SignOutUserCoroutine(viewModel, clearProfileState = false).run()
            }
            return null
        }
    }
}
