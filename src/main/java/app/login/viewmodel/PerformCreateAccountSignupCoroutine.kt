/*
 * Submits the create-account request, which is built from the view model's create-account state.
 * It suspends until EmailLoginCallback resumes it with an AuthenticationResponseModel. If the
 * request fails or no token comes back, the in-progress flag is cleared and a toast is shown.
 * Otherwise three follow-up tasks run concurrently in the caller's scope, and then the optional
 * WhatsApp consent and deep-link analytics run. Once resumed, both outcomes log the closing
 * analytics event and call trackAuthEvent.
 */
package app.login.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.login.EmailLoginCallback
import app.login.LoginSignupRevampRepository
import com.google.gson.Gson
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.AuthenticationResponseModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.TimeZone

suspend fun performCreateAccountSignup(scope: CoroutineScope, viewModel: LoginSignupRevampViewModel) {
    // The "type" value uses a fixed precedence: a social token wins over a mobile number, and a
    // mobile number wins over email. For example, a state with both mobile and email reports
    // "phone".
    AnalyticsHelper.logEvent("auth_profile_creation_click", Bundle().apply {
        putString("type", when {
            viewModel.createAccountState.value.authProviderDataToken != null -> "social"
            viewModel.createAccountState.value.mobile != null -> "phone"
            else -> "email"
        })
        putString("event_source", "android")
        putString("source", "app_signup")
        putBoolean("first_time_to_amaha_user", true)
    })
    // These fields are captured once before suspending, so the request and callback use this
    // snapshot, while the analytics below reads the state again.
    val otpEntered = viewModel.createAccountState.value.otpEntered
    val phoneEntered = viewModel.createAccountState.value.mobile
    val emailEntered = viewModel.createAccountState.value.email
    val socialAuthProviderDataToken = viewModel.createAccountState.value.authProviderDataToken
    val firstName = viewModel.createAccountState.value.firstNameField.text
    val lastName = viewModel.createAccountState.value.lastNameField.text
    val context = viewModel.getApplication<Application>().applicationContext
    val deviceInfo = viewModel.buildDeviceInfo()
    val countryCodeEntered = viewModel.createAccountState.value.countryCode
    val countryLabelEntered = viewModel.createAccountState.value.country
    val repository = viewModel.authRepository
    // Resumed by the callback once the authenticate request completes
    val internalResponse = suspendCancellableCoroutine<AuthenticationResponseModel> { cont ->
        val data = JSONObject()
        // The device info is serialized with Gson and re-parsed, so it nests as a JSON object
        // rather than a quoted string.
        val deviceInfoObject = JSONObject(Gson().toJson(deviceInfo))
        try {
            if (otpEntered != null) data.put("otp", otpEntered)
            if (phoneEntered != null) {
                data.put("mobile", phoneEntered)
                // The country fields are sent only alongside a mobile number, and an empty country
                // code becomes "91".
                data.put("country_code", countryCodeEntered.ifEmpty { "91" })
                data.put("mobile_country", countryLabelEntered)
            }
            if (emailEntered != null) data.put("email", emailEntered)
            // Each identifier key is added only when it is non-null, so one body can carry several
            // of otp, mobile, email and the provider token.
            if (socialAuthProviderDataToken != null) data.put("auth_provider_data_token", socialAuthProviderDataToken)
            data.put("firstname", firstName)
            data.put("lastname", lastName)
            data.put("origin", "app")
            data.put("register_flow_v2", true)
            data.put("timezone", TimeZone.getDefault().id)
            data.put("device_info", deviceInfoObject)
            repository.apiService()
                .authenticate("https://api.wellness-app.example/v1/customers/authenticate/", data.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .enqueue(EmailLoginCallback(cont, countryCodeEntered, emailEntered, otpEntered, phoneEntered, countryLabelEntered, context, repository))
        } catch (e: Exception) {
            // Failures while building or enqueueing the request are only logged here.
            LogHelper.e(repository.logTag, e)
        }
    }
    viewModel.hasGoogleSignInStarted = false
    // The second argument is true only for non-social sign-up.
    viewModel.updatePostAuthInfo(internalResponse.response, !viewModel.createAccountState.value.isSocialAuth)
    val token = internalResponse.response?.token
    // Failure covers an unsuccessful response and also a successful one without a usable token.
    // The server's error string is preferred, with the generic resource message as the fallback.
    if (!internalResponse.success || token.isNullOrBlank()) {
        viewModel.createAccountState.update { current ->
            current.copy(createAccountInProgress = false)
        }
        viewModel.showToastMessage(internalResponse.errorString ?: viewModel.getApplication<Application>().applicationContext.getString(R.string.INTERNAL_SERVER_ERROR_MESSAGE), false)
    } else {
        // awaitAll suspends until all three tasks finish and fails if any one of them fails.
        listOf(
            scope.async { createAccountSignupToken(viewModel, token) },
            scope.async { createAccountSignupSync(viewModel) },
            scope.async { createAccountSignupFetch(viewModel) },
        ).awaitAll()
        if (viewModel.createAccountState.value.isWhatsappConsentChecked) {
            // Consent runs without being awaited, and the flag records only that its job was
            // launched.
            scope.launch {
                whatsappConsent(viewModel)
            }.also { viewModel.isWhatsappConsentJobStarted = true }
        }
        if (ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link") != "") {
            val link = Uri.parse(ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link"))
            val queryCodeS = link.pathSegments.getOrNull(0)?.substringBefore("&").orEmpty()
            val bundle = Bundle()
            bundle.putString("url", link.toString())
            bundle.putString("code", queryCodeS)
            AnalyticsHelper.logEvent("deeplink_signup", bundle)
        }
        AnalyticsHelper.logEvent("signup_initialise_complete", null)
    }
    AnalyticsHelper.logEvent("auth_profile_creation", Bundle().apply {
        // The user type is "b2c" only when usertype equals "patient", "b2b" for any other value,
        // and omitted when usertype is null.
        val userType = internalResponse.response?.usertype?.let { if (it.equals("patient")) "b2c" else "b2b" }
        if (userType != null) putString("user_type", userType)
        putString("type", when {
            viewModel.createAccountState.value.authProviderDataToken != null -> "social"
            viewModel.createAccountState.value.mobile != null -> "phone"
            else -> "email"
        })
        putString("event_source", "android")
        putString("source", "app_signup")
        putBoolean("first_time_to_amaha_user", true)
        // The status follows only the success flag, so a success with a blank token still logs
        // "success".
        putString("status", if (internalResponse.success) "success" else "failure")
    })
    // The method uses the same precedence as "type", and the contact prefers email over mobile.
    viewModel.trackAuthEvent(
        response = internalResponse.response,
        method = if (viewModel.createAccountState.value.authProviderDataToken != null) "social" else if (viewModel.createAccountState.value.mobile != null) "phone" else "email",
        flow = "signup",
        contact = viewModel.createAccountState.value.email ?: viewModel.createAccountState.value.mobile,
        loginSignupFlow = viewModel.createAccountState.value.authProviderType
    )
}
