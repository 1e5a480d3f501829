/*
 * Submits the new and confirm password fields, the sign-out-from-all-devices choice and the
 * current password to the update use case, then reacts to its Result. An error or a success with
 * data resets the field status and clears the in-progress flag; success also pops back to the
 * account and security screen, shows a confirmation message and refreshes the password-updated
 * time on a separate coroutine.
 */
package app.profile.viewmodel

import android.app.Application
import app.profile.validation.FieldStatus
import app.profile.usecase.UpdatePasswordUseCase2
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.PopBackStackState
import com.dorrino.b2b.components.profileRevamp.model.TypingInputField
import com.dorrino.b2b.utils.Result
import profile.revamp.navigation.ProfileRevampRoutes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun ProfileRevampParentViewModel.saveProfileFieldJob(currentPassword: String) {
    val updatePasswordUseCase = UpdatePasswordUseCase2(passwordRepository = lazyPasswordRepository.value)

    // The current password is passed as dialogText; the other inputs are read from passwordState
    // at the moment of the call.
    when (val result = updatePasswordUseCase.execute(
        newPassword = passwordState.value.newPasswordField.text,
        confirmPassword = passwordState.value.confirmPasswordField.text,
        isLogOutChecked = passwordState.value.isSignOutFromAllDeviceChecked,
        dialogText = currentPassword,
        ctx = getApplication<Application>().applicationContext
    )) {
        is Result.Error -> {
            // Clearing isPasswordUpdateInProgress before showing the message leaves the form
            // usable again after a failure.
            _passwordState.update { old ->
                old.copy(
                    textInputState = FieldStatus.SUCCESS,
                    isPasswordUpdateInProgress = false,
                    typingInputField = TypingInputField.NONE,
                )
            }
            showError(
                result.getErrorMessage(
                    getApplication<Application>().applicationContext
                )
            )
        }

        is Result.Loading -> {}
        is Result.Success -> {
            // A success carrying null data is handled like a failure: only the generic message is
            // shown and passwordState is not updated.
            if(result.data != null){
                _passwordState.update { old ->
                    old.copy(
                        textInputState = FieldStatus.SUCCESS,
                        isPasswordUpdateInProgress = false,
                        typingInputField = TypingInputField.NONE,
                    )
                }
                val scope = PopBackStackState(
                    route = ProfileRevampRoutes.AccountAndSecurityScreen,
                    inclusive = false,
                )


                // With inclusive false the account and security screen stays on the back stack as
                // the destination.
                popBackStackToScreen(scope)

                // showError is also the channel for this success text.
                showError(getApplication<Application>().applicationContext.getString(R.string.password_changed_successfully))
                // Launched as its own coroutine, so this function returns without waiting for the
                // timestamp update.
                viewModelScope.launch(Dispatchers.Default) {

                    updatePasswordLastUpdatedCoroutine()
                }

            }else {
                showError(getApplication<Application>().applicationContext.getString(R.string.something_went_wrong))
            }
        }

    }
}
