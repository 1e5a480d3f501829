/*
 * Clears the OTP input loading flag after a fixed 200 ms pause.
 */
package app.login.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private suspend fun LoginSignupRevampViewModel.hideLoaderIfShowing() {
    delay(200L)
    _otpInputState.update { state ->
        state.copy(isLoading = false)
    }
}
