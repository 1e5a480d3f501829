/*
 * Checks an SSO email before the domain lookup. It clears the field error, stops with a Wi-Fi
 * message when offline, and stops with a field error when the text fails the platform email
 * pattern. Only then does it call checkSsoDomain.
 */
package app.login.viewmodel

import android.app.Application
import android.util.Patterns
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import kotlinx.coroutines.flow.update

class SsoEmailSubmitCoroutine(private val viewModel: LoginSignupRevampViewModel) {
    suspend fun invoke() {
        viewModel.ssoEmailState.update { it.copy(ssoEmailFieldError = "") }
        if (!ConnectionStatusReceiver.isConnected()) {
            viewModel.showMessage(
                viewModel.getApplication<Application>().applicationContext.getString(R.string.error_connect_wifi),
                false
            )
            // Only the offline path resets ssoRequestInProgress here.
            viewModel.ssoEmailState.update { it.copy(ssoRequestInProgress = false) }
            return
        }
        val email = viewModel.ssoEmailState.value.ssoEmailField.text
        // For example, "name@" fails the match, sets err_email and skips checkSsoDomain.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            viewModel.ssoEmailState.update {
                it.copy(
                    ssoEmailFieldError = viewModel.getApplication<Application>().applicationContext.getString(
                        R.string.err_email
                    )
                )
            }
            return
        }
        viewModel.checkSsoDomain(email)
    }
}
