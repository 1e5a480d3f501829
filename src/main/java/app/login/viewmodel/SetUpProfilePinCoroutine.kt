/*
 * Saves or resets a profile PIN. It clears the error and marks loading, logs an analytics event,
 * then calls the set-PIN or the reset-PIN-with-OTP use case depending on isResetFlow. An error
 * result goes to showErrorMessage and a success to onProfileSelected.
 */
package app.login.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.login.profilepin.ResetProfilePinWithOtpUseCase
import app.login.profilepin.SetProfilePinUseCase
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.flow.update

class SetUpProfilePinCoroutine(private val viewModel: LoginSignupRevampViewModel) {
    suspend fun invoke() {
        viewModel.profileErrorState.update { it.copy(errorMessage = "", isLoading = true) }
        // Read after the update, so this one snapshot supplies every field used below.
        val state = viewModel.profileErrorState.value

        val profilePinRepository = viewModel.appleSignInHelper.value

        // Both branches pass the same pin and userId; only the reset branch adds resetPinOTP.
        val result = if (!state.isResetFlow) {
            val bundle = Bundle().apply {
                putString("event_source", "android")
                // A blank analyticsType is sent as the literal text "null".
                putString("type", viewModel.analyticsType.ifBlank { "null" })
            }
            AnalyticsHelper.logEvent("auth_pin_save", bundle)

            // Create SetProfilePinUseCase directly with repository
            val setProfilePinUseCase = SetProfilePinUseCase(profilePinRepository)
            // toIntOrNull turns empty or non-numeric text, such as "12a4", into a null pin, and a
            // null id gives a null userId.
            setProfilePinUseCase.setPin(
                pin = state.otpText.text.toIntOrNull(),
                userId = state.profileDetail.id?.toString()
            )
        } else {
            val bundle = Bundle().apply {
                putString("event_source", "android")
                putString("type", viewModel.analyticsType.ifBlank { "null" })
            }
            AnalyticsHelper.logEvent("auth_reset_pin_click", bundle)

            // Create ResetProfilePinWithOtpUseCase directly with repository
            val resetProfilePinWithOtpUseCase =
                ResetProfilePinWithOtpUseCase(profilePinRepository)
            resetProfilePinWithOtpUseCase.resetPinWithOtp(
                pin = state.otpText.text.toIntOrNull(), userId = state.profileDetail.id?.toString(),
                otp = state.resetPinOTP
            )
        }

        when (result) {
            is Result.Error -> {
                viewModel.showErrorMessage(result)
            }
            // Loading changes no state.
            Result.Loading -> {}
            is Result.Success -> {
                viewModel.onProfileSelected()
            }
        }
    }
}
