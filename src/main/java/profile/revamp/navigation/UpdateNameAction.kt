/*
 * A callback whose mode picks a view-model action: 0 handles the new-profile dialog explore click,
 * 1 fetches linked accounts, 2 saves address changes and resets the address screen, and any other
 * mode saves a changed name.
 */
package profile.revamp.navigation

import androidx.lifecycle.viewModelScope
import app.profile.viewmodel.ProfileRevampParentViewModel
import app.profile.viewmodel.updateNameSaveCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateNameAction(
    val viewModel: ProfileRevampParentViewModel,
    val mode: Int
) :
    Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                viewModel.onNewProfileDialogExploreClick()
            }

            1 -> {
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.fetchLinkedAccounts()
                }
            }

            2 -> {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveAddressChanges()
                }
                // The reset runs as soon as launch returns, not after the save finishes, because
                // the save runs in its own IO coroutine.
                viewModel.resetAddressScreen()
            }

            else -> {
                val state = viewModel.mutableUpdateNameState
                if (state.value.isNameChanged) {
                    val profilePhotoUrl = viewModel.pendingValue


                    // Nothing is saved when pendingValue is null, even if the name changed. Both
                    // names are trimmed before the save, so leading and trailing spaces typed in
                    // the fields are never sent.
                    profilePhotoUrl?.let {
                        val firstName = state.value.firstNameField.text.trim()
                        val lastName = state.value.lastNameField.text.trim()
                        viewModel.viewModelScope.launch(Dispatchers.Default) {
                            viewModel.updateNameSaveCoroutine(profilePhotoUrl, firstName, lastName)
                        }
                    }
                }
            }
        }
    }
}
