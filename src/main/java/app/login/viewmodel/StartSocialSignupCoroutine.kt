/*
 * Runs a social sign-in through the auth repository and routes the user by response type. A new
 * user gets the create-account state prefilled from the provider's names and email, then goes to
 * one of two create-account screens depending on whether organisation data is loaded. An existing
 * user is tracked as a social login and is sent to the activation create-account screen if terms
 * or privacy acceptance is missing. Otherwise a navigation action runs in a separate view model
 * coroutine. Error responses and thrown exceptions both show a failure message.
 */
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
                model = socialSignupModel,
                context = getApplication<Application>().applicationContext
            )
        ) {
            is SocialAuthResponse.SocialAuthNewUserResponse -> {
                // Loaded org data selects the activation path, which marks the flow as B2B and
                // carries over the image from the email/number screen. A null value selects the
                // other create-account route and leaves those fields untouched.
                val orgApi = orgDataFlow.value
                val createState = createAccountState
                if (orgApi != null) {
                    createState.update {
                        // First name falls back from firstName to name, skipping blank values. For
                        // example, firstName " " with name "Ana Li" gives "Ana Li", and both blank
                        // gives "". The last name has no fallback.
                        it.copy(
                            imageString = emailNumberScreenState.value.imageString,
                            authProviderDataToken = response.authProviderDataToken,
                            authProviderType = socialSignupModel.type,
                            firstNameField = TextFieldValue(
                                text = response.firstName?.takeIf { name -> name.isNotBlank() }
                                    ?: response.name?.takeIf { name -> name.isNotBlank() }.orEmpty()
                            ),
                            lastNameField = TextFieldValue(
                                text = response.lastName?.takeIf { name -> name.isNotBlank() }.orEmpty()
                            ),
                            recipient = socialSignupModel.email.orEmpty(),
                            recipientType = RecipientType.EMAIL,
                            isSocialAuth = true,
                            isB2BInfraFlow = true
                        )
                    }
                    navigateToScreen(LoginSignupRevampRoute.B2BActivationCreateAccountScreen)
                } else {
                    // Only the listed fields are set here; isSocialAuth, isB2BInfraFlow and
                    // imageString keep their previous values.
                    createState.update {
                        it.copy(
                            recipient = socialSignupModel.email.orEmpty(),
                            recipientType = RecipientType.EMAIL,
                            authProviderDataToken = response.authProviderDataToken,
                            authProviderType = socialSignupModel.type,
                            firstNameField = TextFieldValue(
                                text = response.firstName?.takeIf { name -> name.isNotBlank() }
                                    ?: response.name?.takeIf { name -> name.isNotBlank() }.orEmpty()
                            ),
                            lastNameField = TextFieldValue(
                                text = response.lastName?.takeIf { name -> name.isNotBlank() }.orEmpty()
                            )
                        )
                    }
                    navigateToScreen(LoginSignupRevampRoute.CreateAmahaAccountScreen)
                }
            }

            is SocialAuthResponse.SocialAuthExistingUserResponse -> {
                // A null response or null flags count as not accepted because of the == true
                // checks.
                val tncResponse = authRepository.fetchTncStatus()
                val isTncAccepted = tncResponse?.data?.isTncChecked == true
                val isPrivacyAccepted = tncResponse?.data?.isPrivacyPolicyChecked == true
                val socialLoginData = response.user

                // These flags and the analytics event are recorded before the branch, so both
                // acceptance outcomes carry them.
                signInStarted = true
                analyticsType = "social"
                trackAuthEvent(
                    response = socialLoginData,
                    method = "social",
                    flow = "login",
                    contact = null,
                    loginSignupFlow = socialSignupModel.type
                )

                // Missing either acceptance sends the user to the activation screen even when org
                // data is absent.
                if (!isTncAccepted || !isPrivacyAccepted ) {
                    emailLoginResponse = socialLoginData
                    createAccountState.update {
                        // For an existing user, email holds the email, the provider token is
                        // blanked and isSocialAuth is false, unlike the new-user branches.
                        it.copy(
                            email = socialLoginData.email.orEmpty(),
                            authProviderDataToken = "",
                            imageString = emailNumberScreenState.value.imageString,
                            authProviderType = socialSignupModel.type,
                            firstNameField = TextFieldValue(text = socialLoginData.firstName.orEmpty()),
                            lastNameField = TextFieldValue(text = socialLoginData.lastName.orEmpty()),
                            recipient = socialLoginData.email.orEmpty(),
                            recipientType = RecipientType.EMAIL,
                            isB2BInfraFlow = true,
                            isSocialAuth = false
                        )
                    }
                    navigateToScreen(LoginSignupRevampRoute.B2BActivationCreateAccountScreen)
                } else {
                    // Launched as a separate coroutine, so this function returns without waiting,
                    // and failures inside the action are not caught by the surrounding try.
                    viewModelScope.launch {
                        NavigateExistingSocialAction(this@startSocialSignupCoroutine, socialLoginData).run()
                    }
                }
            }

            is SocialAuthResponse.SocialAuthErrorResponse -> {
                // The repository's error text is shown as a failure message.
                response.error.let { showMessage(errorMessage = it, success = false) }
            }
        }
    } catch (e: Exception) {
        // Any exception from the repository calls or the state updates, including the terms fetch,
        // shows a generic localized message and is logged under logTag.
        showMessage(
            errorMessage = getApplication<Application>().applicationContext.getString(R.string.something_went_wrong_please_try_again),
            success = false
        )
        LogHelper.e(logTag, e)
    }
}
