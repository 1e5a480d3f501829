package app.login.viewmodel

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.components.login.model.SocialAuthResponse
import com.dorrino.b2b.components.login.model.SocialSignupModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun LoginSignupRevampViewModel.startSocialSignupCoroutine(socialSignupModel: SocialSignupModel) {
    try {
        when (
            val response = authRepository.socialLogin(
                socialSignupModel = socialSignupModel,
                context = getApplication<Application>().applicationContext
            )
        ) {
            is SocialAuthResponse.SocialAuthNewUserResponse -> {
                val orgApi = orgDataFlow.value
                val createState = createAccountState
                // With org data present, this becomes the B2B activation path and carries the
                // phone from the email/number screen. Without it, only the identity and provider
                // fields are filled.
                if (orgApi != null) {
                    createState.update {
                        // First name falls back to the full name when it is null or blank, and to
                        // an empty string when both are. For example, firstName " " and name "Sam
                        // Lee" give "Sam Lee".
                        it.copy(
                            phoneNumber = emailNumberScreenState.value.imageString,
                            authProviderAccessToken = response.authProviderDataToken,
                            socialLoginType = socialSignupModel.type,
                            firstName = TextFieldValue(
                                text = response.firstName?.takeIf { name -> name.isNotBlank() }
                                    ?: response.name?.takeIf { name -> name.isNotBlank() }.orEmpty()
                            ),
                            lastName = TextFieldValue(
                                text = response.lastName?.takeIf { name -> name.isNotBlank() }.orEmpty()
                            ),
                            identifier = socialSignupModel.email.orEmpty(),
                            recipientType = RecipientType.EMAIL,
                            isGoogle = true,
                            isSocialLogin = true,
                            isPhoneSignup = true
                        )
                    }
                    navigateToScreen(LoginSignupRevampRoute.B2BActivationCreateAccountScreen)
                } else {
                    createState.update {
                        it.copy(
                            identifier = socialSignupModel.email.orEmpty(),
                            recipientType = RecipientType.EMAIL,
                            isGoogle = true,
                            authProviderAccessToken = response.authProviderDataToken,
                            socialLoginType = socialSignupModel.type,
                            firstName = TextFieldValue(
                                text = response.firstName?.takeIf { name -> name.isNotBlank() }
                                    ?: response.name?.takeIf { name -> name.isNotBlank() }.orEmpty()
                            ),
                            lastName = TextFieldValue(
                                text = response.lastName?.takeIf { name -> name.isNotBlank() }.orEmpty()
                            )
                        )
                    }
                    navigateToScreen(LoginSignupRevampRoute.CreateAmahaAccountScreen)
                }
            }

            is SocialAuthResponse.SocialAuthExistingUserResponse -> {
                val tncResponse = authRepository.fetchTncStatus()
                // A null response, null data or null flag reads as false, so it counts as not
                // accepted.
                val isTncAccepted = tncResponse?.data?.isTncChecked == true
                val isPrivacyAccepted = tncResponse?.data?.isPrivacyPolicyChecked == true
                val socialLoginData = response.user

                signInStarted = true
                analyticsType = "social"
                trackAuthEvent(
                    user = socialLoginData,
                    authType = "social",
                    eventType = "login",
                    null,
                    socialType = socialSignupModel.type
                )

                // If either flag is missing, the user is sent to account creation instead of being
                // signed straight in. This includes a failed or null TnC fetch.
                if (!isTncAccepted || !isPrivacyAccepted ) {
                    emailLoginResponse = socialLoginData
                    createAccountState.update {
                        // For an existing user, authToken holds the email, the provider token is
                        // blanked and isSocialLogin is false, unlike the new-user branches.
                        it.copy(
                            authToken = socialLoginData.email.orEmpty(),
                            authProviderAccessToken = "",
                            phoneNumber = emailNumberScreenState.value.imageString,
                            socialLoginType = socialSignupModel.type,
                            firstName = TextFieldValue(text = socialLoginData.firstName.orEmpty()),
                            lastName = TextFieldValue(text = socialLoginData.lastName.orEmpty()),
                            identifier = socialLoginData.email.orEmpty(),
                            recipientType = RecipientType.EMAIL,
                            isGoogle = true,
                            isPhoneSignup = true,
                            isSocialLogin = false
                        )
                    }
                    navigateToScreen(LoginSignupRevampRoute.B2BActivationCreateAccountScreen)
                } else {
                    // Launched as a separate job, so this function returns without waiting for the
                    // navigation to finish.
                    viewModelScope.launch {
                        navigateExistingSocialAction(socialLoginData)
                    }
                }
            }

            is SocialAuthResponse.SocialAuthErrorResponse -> {
                response.error.let { showMessage(message = it, isTrying = false) }
            }
        }
    } catch (e: Exception) {
        // Any exception, including ones from the repository calls, ends in a generic message and
        // clears the trying state.
        showMessage(
            message = getApplication<Application>().applicationContext.getString(R.string.something_went_wrong_please_try_again),
            isTrying = false
        )
        LogHelper.e(TAG, e)
    }
}
