/*
 * Wraps the login and sign-up network and Firebase steps in suspend functions. Most of them build
 * a request from an API object looked up in ServiceLocator, then enqueue it with a callback object
 * that holds the continuation. The function returns whatever that callback resumes with.
 * applyUserConfig either fills the Firebase user's appConfig from a map or hands off to a remote
 * config fetch. initFirebaseFlow waits for the first Firebase auth state, runs
 * FirebaseSingleton.initFirebase and emits a single result before closing.
 */
package app.login

import android.content.Context
import android.net.Uri
import app.di.ServiceLocator
import app.network.api.OrgDataApi
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.model.DeviceInfoModel
import com.dorrino.b2b.components.login.model.InitFirebaseResponses
import com.dorrino.b2b.components.login.model.LoginSignupFlow
import com.dorrino.b2b.components.login.model.SocialSignupModel
import com.dorrino.b2b.components.login.model.SocialAuthResponse
import com.dorrino.b2b.components.login.model.SSOResponse
import com.dorrino.b2b.components.login.model.TNCResponseModel
import com.dorrino.b2b.components.login.model.ValidateTokenResponseModel
import com.dorrino.b2b.model.LoginInterface
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginSignupRevampRepository {

    /**
     * Public so callbacks such as RefreshTokenCallback can log under the same tag.
     */
    val logTag = LogHelper.makeLogTag("LoginSignupRevampRepository")
    val gson: Gson = Gson()

    /**
     * Looked up on every call rather than stored, so each request uses whatever ServiceLocator
     * returns at that moment.
     */
    fun apiService(): AuthApi = ServiceLocator.get(AuthApi::class.java)

    suspend fun fetchTncStatus(): TNCResponseModel? = suspendCancellableCoroutine { cont ->
        val orgDataApi = ServiceLocator.get(OrgDataApi::class.java)
        val url = "https://api.wellness.example/v1/customers/customers/tnc_and_pp_status"
        // The result, a model or null, is whatever EventLogger resumes the continuation with; it
        // also gets this repository.
        orgDataApi.getTncTerms(url = url).enqueue(EventLogger(cont,this))
    }

    /**
     * Signs in to Firebase with a custom token and returns the AuthResult. Any exception is logged
     * and gives null, so callers check for null instead of catching.
     */
    suspend fun logInWithToken(idToken: String) = try {
        FirebaseAuth.getInstance().signInWithCustomToken(idToken).await()
    } catch (e: Exception) {
        LogHelper.e(logTag,e)
        null
    }

    suspend fun markEighteenPlus(): Boolean =
        suspendCoroutine { continuation ->
            val url = "https://api.wellness.example/v1/customers/customers/mark_eighteen_plus"
            // suspendCoroutine makes this wait non-cancellable; EighteenPlusCallback resumes with
            // true only for a successful HTTP status.
            apiService().markEighteenPlus(url = url).enqueue(EighteenPlusCallback(continuation))
        }

    suspend fun markTncAndPp(): Boolean =
        suspendCoroutine { continuation ->
            val url = "https://api.wellness.example/v1/customers/customers/mark_tnc_and_pp"
            // Same shape as markEighteenPlus, with TncAcceptCallback deciding the Boolean.
            apiService().markTncAndPp(url = url).enqueue(TncAcceptCallback(continuation))
        }

    suspend fun socialLogin(model: SocialSignupModel, context: Context): SocialAuthResponse =
        suspendCancellableCoroutine { continuation ->
            try {
                // Facebook flows send serverAuthCode as attribute (an empty string when null) and
                // leave the bearer fields null. Every other flow type sends idToken as a Bearer
                // credential and serverAuthCode as secret, with fixed scopes, role, platform and
                // action and debug set to true.
                val call = if (model.type in arrayOf(LoginSignupFlow.SIGN_UP_FACEBOOK, LoginSignupFlow.SIGN_IN_FACEBOOK)) {
                    apiService().socialLogin(
                        url = model.url,
                        credentialType = null, credential = null,
                        email = model.email,
                        secret = null, scopes = null, role = null,
                        platform = null, action = null,
                        attribute = model.serverAuthCode ?: "",
                        timeZone = TimeZone.getDefault().id,
                        tenant = "app", debug = null
                    )
                } else {
                    apiService().socialLogin(
                        url = model.url,
                        credentialType = "Bearer",
                        credential = model.idToken,
                        email = model.email ?: "",
                        secret = model.serverAuthCode ?: "",
                        scopes = "otc",
                        role = "Customer",
                        platform = "application",
                        action = "api",
                        attribute = null,
                        timeZone = TimeZone.getDefault().id,
                        tenant = "app", debug = true
                    )
                }
                // SocialAuthCallback also receives the context, this repository and the model, and
                // it supplies the SocialAuthResponse.
                call.enqueue(SocialAuthCallback(continuation, context, this, model))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }

    suspend fun refreshToken(): Boolean = suspendCoroutine { continuation ->
        val orgDataApi = ServiceLocator.get(OrgDataApi::class.java)
        val url = "https://api.wellness.example/v1/refresh_token"
        // RefreshTokenCallback stores the returned session data before it resumes with true.
        orgDataApi.postSplashStatus(url = url).enqueue(RefreshTokenCallback(continuation, this))
    }

    /**
     * Takes one of two paths depending on whether the Firebase user already has a stored version.
     * A stored version means the UTM link and map are applied here. No version means the result
     * comes from the remote config listener.
     */
    suspend fun applyUserConfig(map: Map<String, Any?>?): Boolean = suspendCoroutine { continuation ->
        var needsUpdate = false
        try {
        // A null user or a null or empty version all lead to the remote config branch.
        if (FirebaseSingleton.user?.version?.isNotEmpty() == true) {
            // A stored dynamic_utm_link is used once. For example,
            // ?utm_campaign=a&utm_campaign=b&utm_content=c adds (a, c) to the events pipeline. The
            // key is deleted even when either parameter is missing.
            if (ApplicationPersistence.getInstance().getStringValue("dynamic_utm_link") != "") {
                val dynamicLink = ApplicationPersistence.getInstance().getStringValue("dynamic_utm_link")
                val uri = Uri.parse(dynamicLink)
                val utmCampaigns = uri.getQueryParameters("utm_campaign")
                val utmContents = uri.getQueryParameters("utm_content")
                if (!utmCampaigns.isNullOrEmpty() && !utmContents.isNullOrEmpty()) {
                    MyApplication.getInstance().prepareEventsPipeline().addUtmCampaignsAndContents(utmCampaigns[0], utmContents[0])
                }
                ApplicationPersistence.getInstance().deleteKey("dynamic_utm_link")
            }
        // Users whose userType is "patient" keep their appConfig as it is.
        if (SessionManager.getInstance().getStringValue("userType") != "patient") {
            if (map != null) {
                val keys = map.keys
                for (key in keys) {
                    // Only fill keys that are missing or still on their default value
                    val currentValue = FirebaseSingleton.user?.appConfig?.get(key) as? String
                    // A non-String value also counts as missing, because the as? cast gives null.
                    // For example, appConfig {x: "default", y: "on"} with map {x: "b", y: "c"}
                    // changes only x to "b".
                    if (currentValue == null || currentValue == "default") {
                        FirebaseSingleton.user?.appConfig?.put(key, map[key])
                        needsUpdate = true
                    }
                }
            }
        }
        // Firebase is written only when at least one key was filled.
        if (needsUpdate) {
            FirebaseSingleton.updateUserOnFirebase()
        }
        // Resumes with true even when nothing was changed.
        continuation.resume(true)
        } else {
            // No stored user version yet: fall back to remote config experiments
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
            // These defaults give each experiment key a value until fetched values are activated.
            val defaults = HashMap<String, Any>()
            defaults["tele_entry_point_experiment"] = "g"
            defaults["a3_onboarding_experiment_revamp"] = "default"
            defaults["journal_experiment"] = "default"
            defaults["notif_permit_assessment_experiment"] = "variant_a"
            defaults["notif_permit_description_experiment"] = "variant_a"
            defaults["dashboard_library_experiment"] = "variant_b"
            defaults["tracker_revamp_experiment"] = "variant_a"
            remoteConfig.setDefaultsAsync(defaults)
            // The continuation goes to RemoteConfigCompleteListener, together with remoteConfig
            // and map, so this branch's result comes from it after fetch-and-activate completes.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(RemoteConfigCompleteListener(continuation, this, remoteConfig, map))
        }
        } catch (e: Exception) {
            // An exception thrown before either branch resumes gives false.
            LogHelper.e(logTag, "exception", e)
            continuation.resume(false)
        }
    }

    suspend fun validateToken(model: DeviceInfoModel): ValidateTokenResponseModel? = suspendCancellableCoroutine { continuation ->
        try {
            // The device info travels as flat bracketed keys built by buildDeviceInfoParams;
            // ValidateTokenCallbackCopy decides the result.
            apiService().validateToken(
                    url = "https://api.wellness.example/v1/authenticate/validate_token",
                    params = buildDeviceInfoParams(model)
                ).enqueue(ValidateTokenCallbackCopy(continuation,this))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Builds nested bracketed keys. For example, deviceName "X1" gives
     * device_info[device_name]=X1, and city "A" gives device_info[logged_in_location][city]=A.
     * Null fields are left out instead of being sent empty. LinkedHashMap keeps the order in which
     * keys are added here.
     */
    fun buildDeviceInfoParams(deviceInfo: DeviceInfoModel): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        deviceInfo.deviceName?.let { params["device_info[device_name]"] = it }
        deviceInfo.operatingSystem?.let { params["device_info[operating_system]"] = it }
        deviceInfo.applicationName?.let { params["device_info[application_name]"] = it }
        deviceInfo.deviceType?.let { params["device_info[device_type]"] = it }
        // loggedInLocation is read without a null check, so the model must always carry one; only
        // its fields may be null.
        deviceInfo.loggedInLocation.let { loc ->
            loc.country?.let { params["device_info[logged_in_location][country]"] = it }
            loc.ip?.let { params["device_info[logged_in_location][ip]"] = it }
            loc.city?.let { params["device_info[logged_in_location][city]"] = it }
            loc.region?.let { params["device_info[logged_in_location][region]"] = it }
            loc.loc?.let { params["device_info[logged_in_location][loc]"] = it }
            loc.org?.let { params["device_info[logged_in_location][org]"] = it }
            loc.postal?.let { params["device_info[logged_in_location][postal]"] = it }
            loc.timezone?.let { params["device_info[logged_in_location][timezone]"] = it }
        }
        return params
    }

    /** Reads the signed-in user's details again and stores them in the session. */
    suspend fun fetchUserDetails(): Boolean = refreshToken()

    /** Fills the user's config from remote config where it is still missing. */
    suspend fun fetchUserConfig(): Boolean = applyUserConfig(null)

    /** Saves the first and last name on the profile; true for a 2xx answer. */
    suspend fun updateProfileRaw(firstName: String, lastName: String): Boolean = suspendCancellableCoroutine { continuation ->
        val user = JsonObject().apply {
            // Sent as {"user":{"firstname":...,"lastname":...}} once wrapped below.
            addProperty("firstname", firstName)
            addProperty("lastname", lastName)
        }
        val body = JsonObject().apply { add("user", user) }
        apiService().updateProfileRaw("https://api.wellness.example/v1/customers/update_profile_info_v2", body)
            .enqueue(BooleanResponseCallback(continuation, this))
    }

    /** first: whether the email's domain is registered for SSO; second: the server's message. */
    suspend fun checkSsoDomainExists(email: String): Pair<Boolean, String?> = suspendCoroutine { continuation ->
        apiService().checkSsoDomainExists("https://api.wellness.example/v1/sso_domain_exists", email)
            .enqueue(ApiResultCallback(continuation, this))
    }

    /** The SSO sign-in page to open for the email, or the server's error. */
    suspend fun fetchSsoDomain(email: String): SSOResponse = suspendCoroutine { continuation ->
        apiService().fetchSsoDomain("https://api.wellness.example/saml/auth/sign_in_v2", email)
            .enqueue(SsoCallback(continuation, this))
    }

    /** The screen config a dynamic sign-up link asks for, or null. */
    suspend fun checkForDeepLink(link: String): JSONObject? = suspendCoroutine { continuation ->
        apiService().checkForDeepLink("https://api.wellness.example/v1/deeplinkinit", link)
            .enqueue(JsonResponseCallback(continuation, this))
    }

    /**
     * The flow is cold: each collection registers its own auth-state listener. Collection ends
     * after one INITIALISE_COMPLETE or ERROR, because the channel is closed right after sending.
     */
    val initFirebaseFlow: Flow<InitFirebaseResponses> = callbackFlow {
        // Declared as a nullable var first so that the lambda can refer to its own listener when
        // removing it.
        var authStateListener: FirebaseAuth.AuthStateListener? = null
        authStateListener = FirebaseAuth.AuthStateListener {
            // Only the first auth state is needed, so the listener removes itself
            FirebaseAuth.getInstance().removeAuthStateListener(authStateListener!!)
            // FirebaseSingleton calls one of these two methods, and that call decides the single
            // value the flow emits.
            val listener = object : LoginInterface {
                override fun firebaseSuccess() {
                    trySend(InitFirebaseResponses.INITIALISE_COMPLETE)
                    channel.close()
                }

                override fun firebaseFailure() {
                    trySend(InitFirebaseResponses.ERROR)
                    channel.close()
                }
            }
            FirebaseSingleton.initFirebase(listener)
        }
        // Firebase invokes an auth-state listener once on registration with the current state, so
        // the flow does not wait for a sign-in change.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener!!)
        // Keeps the producer alive until a LoginInterface method closes the channel or the
        // collector cancels.
        awaitClose()
    }

    /**
     * Sets the signed-in user's first password (the create-password step after sign-in); true only
     * for a successful HTTP status. Non-cancellable, like the other account calls here.
     */
    suspend fun createPasswordSuspend(password: String): Boolean = suspendCoroutine { continuation ->
        val body = JSONObject().apply {
            // The same password goes in both fields, so the confirmation always matches.
            put("password", password)
            put("password_confirmation", password)
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        // Uses app.network.api.AuthApi and app.network.callbacks.BooleanCallback by full name.
        // This is a different AuthApi type from the one apiService returns, and it targets a
        // different host.
        ServiceLocator.get(app.network.api.AuthApi::class.java)
            .postAuthBody("https://api.service.example/v1/customers/authenticate/password", body)
            .enqueue(app.network.callbacks.BooleanCallback(continuation))
    }
}
