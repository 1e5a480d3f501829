/*
 * Turns the result of an SSO activity into either a prefilled new-account form or a stored
 * session. A successful result carries a "url" extra that is Base64-decoded, percent-decoded and
 * parsed as JSON. A payload with auth_provider_data_token fills _createAmahaAccountState and opens
 * an account-creation screen. Any other payload is saved as session headers and checked against
 * the terms status before NavigateExistingSsoAction runs. A cancelled or empty result only writes
 * an error into one of two field states.
 */
package app.login.viewmodel

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.util.Base64
import androidx.activity.result.ActivityResult
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginSignupFlow
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * This function suspends while fetchTncStatus runs. A null result, a non-OK result code, or a
 * missing or blank url extra all fall through to the error branch at the end.
 */
internal suspend fun LoginSignupRevampViewModel.handleSsoResult(result: ActivityResult?) {
    val url: String? = result?.data?.getStringExtra("url")
    if (result != null && result.resultCode == Activity.RESULT_OK && !url.isNullOrBlank()) {
        try {
            // Base64.decode throws IllegalArgumentException on bad input, and JSONObject throws
            // JSONException on malformed text. Both are caught below, logged, and reported with
            // the generic error message.
            val data: ByteArray = Base64.decode(url, Base64.DEFAULT)
            val decodedData = JSONObject(Uri.decode(String(data, Charsets.UTF_8)))

            // The presence of this token selects the new-account path; without it, the payload is
            // read as session headers in the else branch.
            if (decodedData.has("auth_provider_data_token")) {
                // Each field starts as an empty string and keeps that value when its key is
                // absent.
                var ssoToken: String? = ""
                var firstName: String? = ""
                var lastName: String? = ""
                var email: String? = ""


                if (decodedData.has("auth_provider_data_token")) {
                    ssoToken = decodedData.optString("auth_provider_data_token", "")
                }
                if (decodedData.has("first_name")) {
                    firstName = decodedData.optString("first_name", "")
                }
                if (decodedData.has("last_name")) {
                    lastName = decodedData.optString("last_name", "")
                }
                if (decodedData.has("email")) {
                    email = decodedData.optString("email", "")
                }

                // When organisation data is present, the account is created through the B2B infra
                // flow and reuses the image from the email/number screen. Otherwise the plain
                // create-account screen is used, without those fields.
                if(orgDataFlow.value != null) {
                    _createAmahaAccountState.update {
                        it.copy(
                            email = email,
                            imageString = emailNumberScreenState.value.imageString,
                            recipientType = RecipientType.EMAIL,
                            firstNameField = TextFieldValue(firstName ?: ""),
                            lastNameField = TextFieldValue(lastName ?: ""),
                            authProviderDataToken = ssoToken,
                            authProviderType = LoginSignupFlow.SSO,
                            isSocialAuth = true,
                            isB2BInfraFlow = true
                        )
                    }

                    navigateToScreen(
                        screen = LoginSignupRevampRoute.B2BActivationCreateAccountScreen,
                    )
                } else {
                    _createAmahaAccountState.update {
                        it.copy(
                            email = email,
                            recipientType = RecipientType.EMAIL,
                            authProviderType = LoginSignupFlow.SSO,
                            firstNameField = TextFieldValue(firstName ?: ""),
                            lastNameField = TextFieldValue(lastName ?: ""),
                            authProviderDataToken = ssoToken,
                            isSocialAuth = true,
                        )
                    }

                    navigateToScreen(
                        screen = LoginSignupRevampRoute.CreateAmahaAccountScreen,
                    )
                }

            } else {
                // On the existing-session path, emailLoginResponse is cleared, so no earlier
                // email-login response stays alongside this SSO session.
                analyticsType = "sso"
                emailLoginResponse = null
                val sm = SessionManager.getInstance()
                val accessToken =
                    decodedData.optString("access-token","")
                val client = decodedData.optString("client","")
                val expiry = decodedData.optString("expiry","")
                val uid = decodedData.optString("uid", "")
                // Missing keys give empty strings. The headers are saved before the terms lookup,
                // so the session is stored even if that lookup throws.
                sm.saveHeaders(accessToken, client, "application/json", expiry, uid, "", "")

                val tncStatus = authRepository.fetchTncStatus()

                // A null status skips the consent screen; otherwise both flags must be true. For
                // example, isTncChecked true with isPrivacyPolicyChecked false, or data null,
                // routes to the activation screen with uid as both email and recipient.
                if (tncStatus != null && !(tncStatus.data?.isTncChecked == true && tncStatus.data?.isPrivacyPolicyChecked == true)) {
                    // Terms or privacy policy not accepted yet
                    _createAmahaAccountState.update {
                        it.copy(
                            email = uid,
                            imageString = emailNumberScreenState.value.imageString,
                            recipientType = RecipientType.EMAIL,
                            recipient = uid,
                            authProviderType = LoginSignupFlow.SSO,
                            isSocialAuth = true,
                            isB2BInfraFlow = true
                        )
                    }

                    navigateToScreen(
                        screen = LoginSignupRevampRoute.B2BActivationCreateAccountScreen,
                    )
                    // The finally block still runs after this return and clears the loading state
                    // and isEmailNumberFlow.
                    return
                }

                // launch returns at once, so the finally block resets loading before
                // NavigateExistingSsoAction has finished.
                viewModelScope.launch {
                    NavigateExistingSsoAction(this@handleSsoResult).run()
                }

            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            showMessage(
                getApplication<Application>().applicationContext.getString(R.string.rest_error),
                success = false
            )
        } finally {
            setLoadingState(false)
            isEmailNumberFlow = false
        }
    } else {
        // The intent's error extra is used when it is non-blank; otherwise a fixed app string is
        // shown.
        val errorMessage =
            result?.data?.getStringExtra("error")?.takeIf { it.isNotBlank() }
                ?: getApplication<Application>().applicationContext.getString(2132017481)

        // isEmailNumberFlow decides which screen shows the error. This branch neither resets that
        // flag nor calls setLoadingState; it only clears the matching in-progress flag.
        if (isEmailNumberFlow) {
            _emailNumberState.update { it.copy(emailNumberFieldError = errorMessage, emailNumberRequestInProgress = false) }
        } else {
            _ssoEmailState.update { it.copy(ssoEmailFieldError = errorMessage, ssoRequestInProgress = false) }
        }
    }

}
