package app.login.viewmodel

import profilepicker.ProfilePickerState

/**
 * Signs the user out after a failed linked-profile check: remote sign-out, Firebase logout and
 * session wipe, and with clearProfileState also an empty profile picker.
 */
class SignOutUserCoroutine(
    private val viewModel: LoginSignupRevampViewModel,
    private val clearProfileState: Boolean,
) {
    suspend fun run() {
        viewModel.signOutUserCoroutine(logoutFirebase = true)
        if (clearProfileState) {
            viewModel.profilePickerState.value = ProfilePickerState()
        }
    }
}
