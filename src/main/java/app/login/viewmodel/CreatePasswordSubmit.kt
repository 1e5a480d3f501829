/*
 * Validates the two new-password entries against the password rules from the deep-link config and
 * writes the outcome into the create-password state. Only when the entries are valid does it call
 * the auth repository to set the password. The in-progress flag is raised around that call. A
 * success or failure message is shown either way, and then the view model is asked for the next
 * post-auth step.
 */
package app.login.viewmodel

import android.app.Application
import com.dorrino.b2b.R
import app.profile.validation.FieldStatus
import validation.ViewFinder
import kotlinx.coroutines.flow.update

internal class CreatePasswordSubmit(private val viewModel: LoginSignupRevampViewModel) {
    suspend fun run() {
        val flow = viewModel._createPasswordState
        val state = flow.value
        val result = ViewFinder.validateAndGetPasswordInputState(state.password1Field.text, state.password2Field.text, viewModel._deepLinkConfig.value.passwordRules)
        val isValid = result.isValid
        // The copy call here is positional: its first argument is set to SUCCESS or ERROR, both
        // fields are kept, and the validation result is stored.
        flow.update { it.copy(if (isValid) FieldStatus.SUCCESS else FieldStatus.ERROR, it.password1Field, it.password2Field, result) }
        // Invalid input stops here, so the field errors stay in state and no network call is made.
        if (isValid.not()) return
        flow.update { it.copy(isPasswordUpdateInProgress = true) }
        val isSuccessful = viewModel.authRepository.createPasswordSuspend(flow.value.password1Field.text)
        flow.update { it.copy(isPasswordUpdateInProgress = false) }
        if (isSuccessful) {
            viewModel.showMessage(viewModel.getApplication<Application>().applicationContext.getString(R.string.password_updated_successfully), true)
        } else {
            viewModel.showMessage(viewModel.getApplication<Application>().applicationContext.getString(R.string.err_password_not_updated), false)
        }
        viewModel.postAuthInfo = viewModel.postAuthInfo.copy(false)
        viewModel.checkNextStepOnAuthComplete()
    }
}
