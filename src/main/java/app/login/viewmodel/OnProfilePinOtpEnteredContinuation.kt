/*
 * Handles a submitted profile PIN by marking otpInputState as loading, then asking
 * LoginWithProfilePinUseCase to log in with the selected profile's id and the typed PIN. Both
 * outcomes log the same "auth_profile_access" analytics event, differing only in status. A failure
 * writes a readable error back into otpInputState. A success clears any stored lock code,
 * validates the token with device info, then starts Firebase sign-in on the view model's own scope
 * and records whether the profile is a children-first one.
 */
package app.login.viewmodel

import app.analytics.AnalyticsHelper
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import garrelio.presentation.manager.ContextHolder
import app.login.profilepin.LoginWithProfilePinUseCase

// Verifies the entered profile PIN and, on success, validates the session token and signs in.
internal class OnProfilePinOtpEnteredContinuation(
    private val viewModel: LoginSignupRevampViewModel
) {
    suspend fun invoke(
        scope: CoroutineScope
    ) {
        val state = viewModel.otpInputState
        // Set before the use case runs so the UI shows progress while the request is pending.
        state.update { it.copy(isLoading = true) }
        val useCase = LoginWithProfilePinUseCase(viewModel.appleSignInHelper.value)
        // A null id gives a null userId; toIntOrNull turns "12a4" into null and "0123" into 123,
        // dropping leading zeros.
        val result = useCase.loginWithPin(
            userId = state.value.profileDetail.id?.toString(),
            pin = state.value.otpText.text.toIntOrNull()
        )
        when (result) {
            is Result.Error -> {
                // A blank analyticsType is sent as the literal text "null", not left out.
                AnalyticsHelper.logEvent("auth_profile_access", Bundle().apply {
                    putString("user_type", "b2c")
                    // Only isCf == true maps to "children_first"; false or null map to "amaha".
                    putString("profile_type", if (viewModel.otpInputState.value.profileDetail.isCf == true) "children_first" else "amaha")
                    putString("event_source", "android")
                    putString("source", viewModel.analyticsSource)
                    putString("status", "failure")
                    putString("type", if (viewModel.analyticsType.isBlank()) "null" else viewModel.analyticsType)
                })
                state.update {
                    val applicationContext = viewModel.getApplication<Application>().getApplicationContext()
                    it.copy(
                        errorMessage = result.getErrorMessage(applicationContext),
                        isLoading = false
                    )
                }
                return
            }
            // A Loading result ends the call without touching state.
            Result.Loading -> return
            is Result.Success -> {
                AnalyticsHelper.logEvent("auth_profile_access", Bundle().apply {
                    putString("user_type", "b2c")
                    putString("profile_type", if (viewModel.otpInputState.value.profileDetail.isCf == true) "children_first" else "amaha")
                    putString("event_source", "android")
                    putString("source", viewModel.analyticsSource)
                    putString("status", "success")
                    putString("type", if (viewModel.analyticsType.isBlank()) "null" else viewModel.analyticsType)
                })
                // The stored lock code is removed only when a non-blank value exists.
                val userLockCode = ApplicationPersistence.getInstance().getStringValue("user_lock_code")
                if (userLockCode.isNotBlank()) {
                    ApplicationPersistence.getInstance().deleteKey("user_lock_code")
                }
                val tokenRes = viewModel.authRepository.validateToken(
                    viewModel.buildDeviceInfo(),
                )
                // A null validation result ends the flow silently, with no toast and no sign-in.
                if (tokenRes != null) {
                    val data = tokenRes.data
                    val fbToken = data?.fbToken
                    // Missing data or a missing fbToken shows a toast from a string resource
                    // looked up by its numeric id, and sign-in is skipped.
                    if (data === null || fbToken === null) {
                        val errorMessage =
                            viewModel.getApplication<Application>().getApplicationContext().getString(2132018505)
                        viewModel.showToast(errorMessage)
                    } else {
                        viewModel.signInStarted = true
                        viewModel.refreshCountryData()
                        val onTaskComplete = viewModel::onFirebaseSignInComplete
                        // Sign-in runs on the IO dispatcher in viewModelScope, so the lines below
                        // run before it finishes and onFirebaseSignInComplete is called later.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.signInWithFirebaseToken(
                                hasTimeOutFailure = true,
                                onTaskComplete = onTaskComplete,
                                token = fbToken,
                                executeTimeOutFailure = true
                            )
                        }
                        val contextHolder = ContextHolder(viewModel.getApplication<Application>().getApplicationContext())
                        // A null isCf counts as neither: the support flag is set only for false,
                        // and is_cf_user only for true, so null stores false for both.
                        contextHolder.setSupportFlag(viewModel.otpInputState.value.profileDetail.isCf == false)
                        ApplicationPersistence.getInstance().setBooleanValue("is_cf_user", viewModel.otpInputState.value.profileDetail.isCf == true)

                    }
                }
            }
        }
    }
}
