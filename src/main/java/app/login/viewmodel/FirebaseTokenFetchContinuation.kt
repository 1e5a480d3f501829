/*
 * Continues login once the Firebase token is available. Unless skipProfilePicker is set, it checks
 * for multiple linked profiles and routes to the profile picker when there are several. Otherwise
 * it launches the profile update with the token on the IO dispatcher.
 */
package app.login.viewmodel

import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class FirebaseTokenFetchContinuation(private val skipProfilePicker: Boolean, private val viewModel: LoginSignupRevampViewModel, private val onComplete: () -> Unit, private val token: String, private val isFirstLogin: Boolean) {
    suspend fun run() {
        if (!skipProfilePicker) {
            val hasMultipleProfiles = runBlocking { CheckMultipleLinkedProfilesCoroutine(viewModel, false).run() }
            // A null result ends the flow here without calling onComplete.
            if (hasMultipleProfiles == null) return
            if (hasMultipleProfiles) {
                viewModel.navigateToScreen(LoginSignupRevampRoute.ProfilePickerScreen)
                viewModel.trackProfileSelectLoad()
                onComplete()
                return
            }
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ProfileUpdateCoroutine(viewModel, token, onComplete, isFirstLogin).run()
        }
    }
}
