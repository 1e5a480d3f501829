/*
 * Drives the login, sign-up and post-login screens as one Android view model. Screens read form
 * state from MutableStateFlows and get one-shot navigation, snackbar and logout requests from
 * Channels and a SharedFlow, each of which hands an event to a single collector. Screen actions
 * call its methods, which check input, update those flows and launch network and session work as
 * coroutines in viewModelScope, mostly on the IO dispatcher. A password or OTP sign-in stores the
 * backend response, derives postAuthInfo from it, then starts the post-sign-in sync and the token
 * sign-in. checkNextStepOnAuthComplete reads postAuthInfo to pick the next screen, and the skip
 * actions clear its flags and call it again, so the email and phone steps come one at a time. Many
 * later properties are aliases for the same flows under other names.
 */
package app.login.viewmodel

import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper as AnalyticsLogger
import app.login.AuthApi
import app.builders.OrgRepositoryInitializer
import app.builders.SsoRepositoryInitializer
import app.callbacks.ProfileSplashInitializer
import app.callbacks2.CourseLazyInitializer
import app.profile.usecase.SendWhatsAppConsentUseCase as UpdateWhatsappConsentUseCase
import app.countries.room.CountryUseCase
import app.profile.repository.NetworkRepository as CourseRepository
import app.creators.LoginManagerHelperInitializer
import app.errors.ErrorLogger
import app.events.Event
import app.models.ResultCallback
import app.factories.OtpRepositoryInitializer
import app.functions.ResultForwarder
import app.logging.ErrorLoggerCallback
import app.login.LoginSignupRevampRepository
import app.login.ProfilePinRepository
import app.di.ServiceLocator
import app.dashboard.viewmodel.PrivacyPolicyRepository
import app.network.ApiClient
import widget.otp.ScreenState as OtpInputState
import profilepicker.ProfilePickerState
import profilepin.ProfilePinState
import app.providers.AnalyticsHelperInitializer
import app.providers.LoginSignupRepositoryInitializer
import app.providers.SecondProfileSplashInitializer
import splash.viewmodel.SessionManager2
import login.profilepin.SetProfilePinState
import app.auth.SignInResponseCallback as SignInCallback
import app.suppliers.AnalyticsManagerInitializer
import app.onboarding.data.MatchingFlowRepository as AuthTracker
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.gson.Gson
import app.repository2.DeepLinkRepository
import app.repository2.DeeplinkCodeActivationRepository
import com.dorrino.b2b.components.login.activity.LoginSignupRevampEvents
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.AuthenticationResponseModel
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.components.login.model.CreateAmahaAccountState
import com.dorrino.b2b.components.login.model.CreatePasswordState
import com.dorrino.b2b.components.login.model.EmailNumberAltState
import app.profile.repository.AccountRepository
import com.dorrino.b2b.components.login.model.DeepLinkUIState
import com.dorrino.b2b.components.login.model.DeviceInfoModel
import com.dorrino.b2b.components.login.model.EmailLoginResponseDataModel
import com.dorrino.b2b.components.login.model.EnterEmailNumberScreenUiState
import com.dorrino.b2b.components.login.model.EnterEmailNumberState
import com.dorrino.b2b.components.login.model.EnterPasswordState
import com.dorrino.b2b.components.login.model.EnterSSOEmailState
import com.dorrino.b2b.components.login.model.IPInfoLocationModel
import com.dorrino.b2b.components.login.model.LoginModel
import com.dorrino.b2b.components.login.model.LoginSignupFlow
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.MaskedDataModel
import com.dorrino.b2b.components.login.model.MissingInfoState
import com.dorrino.b2b.components.login.model.PostAuthRoute
import com.dorrino.b2b.components.login.model.PostAuthenticationInfoModel
import com.dorrino.b2b.components.login.model.SnackbarEvent
import com.dorrino.b2b.components.login.model.SnackbarSuccessStatus
import com.dorrino.b2b.components.splash.models.B2BOrgData
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import kotlin.coroutines.suspendCoroutine

/**
 * The launch sites below cast task objects to suspend CoroutineScope lambdas, and the compiler
 * cannot check those function-type casts. This suppression covers all of them.
 */
@Suppress("UNCHECKED_CAST")
class LoginSignupRevampViewModel(val repository: LoginSignupRevampRepository, val sessionManager: SessionManager2, application: Application, val countryUseCase: CountryUseCase) : AndroidViewModel(application) {

    /**
     * Holds the last sign-in response body from signInExistingUser, which may be null on failure.
     * updateProfileName reads it on the social path and shows the generic error when it is null.
     */
    var emailLoginResponse: EmailLoginResponseDataModel? = null
    var loginModel: LoginModel? = null
    var maskedData: MaskedDataModel? = null
    /**
     * Only set to true, at the start of signInExistingUser's coroutine, and set whether or not the
     * sign-in then succeeds. No method here sets it back to false.
     */
    var signInStarted = false
    /** Set while a Google sign-in for a new account is under way; the sign-up step clears it. */
    var hasGoogleSignInStarted = false
    /**
     * Set to true as soon as the WhatsApp consent coroutine is launched during a fallback sign-in,
     * not when that coroutine finishes. isWhatsappConsentJobStarted reads and writes this same
     * field.
     */
    var consentJobStarted = false
    /**
     * Picks which form setLoadingState and checkSsoDomain update: the email-or-number form when
     * true, the SSO email form when false.
     */
    var isEmailNumberFlow: Boolean = false
    val logTag = LogHelper.makeLogTag("LoginSignupRevampViewModel")
    /**
     * Read once, when the view model is built. updatePostAuthInfo asks LocationPersistence again
     * on each call instead, so a later change of location reaches that check but not this field.
     */
    val isIndianUser = LocationPersistence.isIndianUser()
    /**
     * Each of these values is built by its initializer object on the first read and reused after
     * that.
     */
    val profileSplashViewModel by lazy(ProfileSplashInitializer(15))
    val profileSplashViewModel2 by lazy(SecondProfileSplashInitializer(15))
    val loginSignupRepository by lazy(LoginSignupRepositoryInitializer(17))
    val analyticsHelper by lazy(AnalyticsHelperInitializer(15))
    val courseRepository by lazy(CourseLazyInitializer(20))
    val analyticsManager by lazy(AnalyticsManagerInitializer(12))
    val otpRepository by lazy(OtpRepositoryInitializer(13))
    val orgRepository by lazy(OrgRepositoryInitializer(10))
    val ssoRepository by lazy(SsoRepositoryInitializer(12))
    /** The repositories and parser the post-login dynamic-signup step (InitialiseSessionContinuation) runs with. */
    val deeplinkCodeActivationRepository by lazy { DeeplinkCodeActivationRepository() }
    val freeSelfCareAccessRepository by lazy { DeepLinkRepository() }
    val gson by lazy { Gson() }

    /**
     * analyticsType becomes "email" or "phone" in signInExistingUser. onCreateAccountSubmit
     * compares it with "social" and "sso" to choose the sign-up path, and trackProfileSelectLoad
     * reports the literal "null" while it is blank.
     */
    var analyticsSource: String = ""
    var analyticsType: String = ""
    /**
     * Starts with all six flags false. updatePostAuthInfo and the skip methods rewrite it, and
     * clearSessionState resets it to the model's defaults.
     */
    var postAuthInfo: PostAuthenticationInfoModel = PostAuthenticationInfoModel(false, false, false, false, false, false)
    /**
     * Sent on the post-auth channel when checkNextStepOnAuthComplete finds no password, email or
     * phone step left to show.
     */
    var postAuthRoute: PostAuthRoute = PostAuthRoute.ROUTE_CONDITION_SELECTION

    /**
     * This is a Lazy object, not a delegated property, so callers read .value. The init block
     * reads .value straight away, so the Facebook callback manager is created during construction.
     */
    val callbackManager = lazy { CallbackManager.Factory.create() }
    /**
     * Also a Lazy object. Its initializer is given this view model, and nothing runs until .value
     * is read.
     */
    val loginManagerHelper = lazy(LoginManagerHelperInitializer(this, 18))

    /**
     * Channel() has no buffer, so each send suspends until a collector takes the event.
     * receiveAsFlow gives each event to exactly one collector, which makes these fit one-shot
     * events that should not replay after a configuration change.
     */
    val _snackbarEvent = Channel<SnackbarEvent>()

    val snackbarEventsFlow: Flow<SnackbarEvent> = _snackbarEvent.receiveAsFlow()

    val _loginSignupRevampRouteEvent = Channel<LoginSignupRevampRoute>()

    val loginSignupRevampRouteEventsFlow: Flow<LoginSignupRevampRoute> = _loginSignupRevampRouteEvent.receiveAsFlow()

    val _companyLoginSignupRouteEvent = Channel<LoginSignupRevampRoute>()

    val companyLoginSignupRouteEventsFlow: Flow<LoginSignupRevampRoute> = _companyLoginSignupRouteEvent.receiveAsFlow()

    val _loadingState = Channel<Boolean>()

    val loadingStateEventsFlow: Flow<Boolean> = _loadingState.receiveAsFlow()

    /**
     * buildEnterEmailNumberScreen reads this value when it runs. A later change here does not
     * rebuild the screen state unless that method is called again.
     */
    val _deepLinkConfig = MutableStateFlow(DeepLinkUIState())

    val deepLinkConfigFlow: StateFlow<DeepLinkUIState> = _deepLinkConfig.asStateFlow()

    val _postAuthRouteEvent = Channel<PostAuthRoute>()

    val postAuthRouteEventsFlow: Flow<PostAuthRoute> = _postAuthRouteEvent.receiveAsFlow()

    /**
     * Written only through setSocialEnabled. buildEnterEmailNumberScreen takes social visibility
     * from the deep-link config, not from this flag.
     */
    val _googleLoginSignupEnabled = MutableStateFlow(false)

    val googleLoginSignupEnabledFlow: StateFlow<Boolean> = _googleLoginSignupEnabled.asStateFlow()

    val _ssoEnabledState = MutableStateFlow(false)
    val ssoEnabledFlow: StateFlow<Boolean> = _ssoEnabledState.asStateFlow()

    /**
     * A non-null value is what makes buildEnterEmailNumberScreen treat the user as B2B.
     * setB2BOrgData writes it without rebuilding the screen state.
     */
    val _orgDataState = MutableStateFlow<B2BOrgData?>(null)
    val orgDataFlow: StateFlow<B2BOrgData?> = _orgDataState.asStateFlow()

    /**
     * Filled by buildEnterEmailNumberScreen from the init block. submitEmailNumber reads its flags
     * when the user taps continue.
     */
    val _enterEmailNumberScreenState = MutableStateFlow(EnterEmailNumberScreenUiState())
    val enterEmailNumberScreenUiStateFlow: StateFlow<EnterEmailNumberScreenUiState> = _enterEmailNumberScreenState.asStateFlow()


    /**
     * clearSessionState sets this to true after it wipes the session. No method here sets it back
     * to false.
     */
    val _sendOtpState = MutableStateFlow(false)
    val sendOtpStateFlow: StateFlow<Boolean> = _sendOtpState.asStateFlow()

    /**
     * Set to true by onB2BVerified after the navigateBack callback has run, so the screen left
     * behind sees the flag only after the pop.
     */
    val _verifyOtpState = MutableStateFlow(false)
    val verifyOtpStateFlow: StateFlow<Boolean> = _verifyOtpState.asStateFlow()

    val _navigationEvent = Channel<Event>()
    val navigationEventsFlow: Flow<Event> = _navigationEvent.receiveAsFlow()

    val _verifyDrawerFlow = Channel<Boolean>()
    val verifyDrawerEventsFlow: Flow<Boolean> = _verifyDrawerFlow.receiveAsFlow()

    /**
     * Empty until loaded. While it is empty, filterCountries returns nothing, getCountryNameByIso
     * falls back to "India", and updatePostAuthInfo finds no country for the phone.
     */
    var countryList = emptyList<CountryData>()

    val _countryListEvent = Channel<String>()
    val countryListEventsFlow: Flow<String> = _countryListEvent.receiveAsFlow()

    /**
     * Property initializers and init blocks run in the order they are written, so the fields
     * declared below this block are not assigned yet while it runs. buildEnterEmailNumberScreen
     * reads only flows declared above it.
     */
    init {
        buildEnterEmailNumberScreen()
        try {
            // Logging out of any earlier Facebook session comes before the callback is registered
            // on this view model's callback manager. A failure here is only logged and does not
            // stop construction.
            val loginManager = LoginManager.getInstance()
            loginManager.logOut()
            loginManager.registerCallback(callbackManager.value, ResultCallback(payload = this, kind = 6))
        } catch (e: Exception) {
            LogHelper.e(logTag, "Failure in initFacebook", e)
        }
        // The two start-up tasks are launched side by side on the IO dispatcher, and nothing
        // orders one before the other.
        viewModelScope.launch(Dispatchers.IO, block = InitialLoadTask(this, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch(Dispatchers.IO, block = InitialSyncTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    val _validationErrorState = MutableStateFlow(EnterEmailNumberState())
    val enterEmailNumberStateFlow: StateFlow<EnterEmailNumberState> = _validationErrorState.asStateFlow()

    val _enterPasswordState = MutableStateFlow(EnterPasswordState())
    val enterPasswordStateFlow: StateFlow<EnterPasswordState> = _enterPasswordState.asStateFlow()

    val _createAmahaAccountState = MutableStateFlow(CreateAmahaAccountState())
    val createAmahaAccountStateFlow: StateFlow<CreateAmahaAccountState> = _createAmahaAccountState.asStateFlow()

    val _createPasswordState = MutableStateFlow(CreatePasswordState())
    val createPasswordStateFlow: StateFlow<CreatePasswordState> = _createPasswordState.asStateFlow()

    val _verifyEmailNumberState = MutableStateFlow(EnterEmailNumberState())
    val verifyEmailNumberStateFlow: StateFlow<EnterEmailNumberState> = _verifyEmailNumberState.asStateFlow()

    val _updateMissingEmailState = MutableStateFlow(MissingInfoState())
    val updateMissingEmailStateFlow: StateFlow<MissingInfoState> = _updateMissingEmailState.asStateFlow()

    val _updatePhoneState = MutableStateFlow(MissingInfoState())
    val updatePhoneStateFlow: StateFlow<MissingInfoState> = _updatePhoneState.asStateFlow()

    val _ssoEmailState = MutableStateFlow(EnterSSOEmailState())
    val ssoEmailStateFlow: StateFlow<EnterSSOEmailState> = _ssoEmailState.asStateFlow()

    val _ssoUrlEvent = Channel<String>()
    val ssoUrlEventFlow: Flow<String> = _ssoUrlEvent.receiveAsFlow()

    val _profileState = MutableStateFlow(ProfilePickerState())
    val profilePickerStateFlow: StateFlow<ProfilePickerState> = _profileState.asStateFlow()

    val _otpInputState = MutableStateFlow(ProfilePinState())
    val otpInputStateFlow: StateFlow<ProfilePinState> = _otpInputState.asStateFlow()

    val _profileInputState = MutableStateFlow(SetProfilePinState())
    val profileInputStateFlow: StateFlow<SetProfilePinState> = _profileInputState.asStateFlow()

    /**
     * Returns at once. The task runs on the IO dispatcher and gets onComplete to call when it is
     * done, and isSignIn tells it whether this is a sign-in or a sign-up.
     */
    fun signInWithCustomToken(token: String, isSignIn: Boolean, onComplete: () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO, block = CustomTokenSignInTask(false, this, onComplete, token, isSignIn, null) as suspend CoroutineScope.() -> Unit)
    }

    fun syncAfterSignIn() {
        viewModelScope.launch(Dispatchers.IO, block = PostSignInTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Does nothing for a null response, so a failed sign-in leaves postAuthInfo as it was. A
     * missing signInCount becomes -1. Inside India that gives no prompt, because -1 % 5 is -1. A
     * count of 10, or of 0, gives a prompt because the remainder is 0.
     */
    fun updatePostAuthInfo(response: EmailLoginResponseDataModel?, promptForPassword: Boolean) {
        if (response != null) {
            val signInCount = response.signInCount ?: -1
            // Info verification is prompted on the first sign-in, every fifth one, and always outside India
            val promptForInfoVerification = signInCount == 1 || signInCount % 5 == 0 || !LocationPersistence.isIndianUser()
            // The arguments are positional, in this order: password prompt, info prompt, email
            // blank, mobile blank, email unverified, mobile unverified. A null emailVerified or
            // mobileVerified counts as verified.
            postAuthInfo = postAuthInfo.copy(
                promptForPassword,
                promptForInfoVerification,
                response.email.isNullOrBlank(),
                response.mobile.isNullOrBlank(),
                response.emailVerified == false,
                response.mobileVerified == false
            )
            // Fills the verification form with the account's existing address so the user can
            // confirm it instead of typing it again. A blank or missing address leaves the form as
            // it was.
            if (response.emailVerified == false) {
                val email = response.email
                if (email != null && !email.isBlank()) {
                    _updateMissingEmailState.update { it.copy(TextFieldValue(email)) }
                }
            }
            // For an unverified mobile, the number goes into the phone form and the country whose
            // name equals the response's country is preselected. When no country matches, or the
            // list is still empty, selectCountry gets null.
            if (response.mobileVerified == false) {
                val mobile = response.mobile
                if (mobile != null && !mobile.isBlank()) {
                    _updatePhoneState.update { it.copy(TextFieldValue(mobile)) }
                    val countryData = countryList.firstOrNull { it.name == response.country }
                    selectCountry(isPostAuth = true, countryData = countryData)
                    return
                }
            }
        }
    }

    fun launchCountrySelection() {}

    fun updateFirstName(value: TextFieldValue) {
        _createAmahaAccountState.update { it.copy(firstNameField = value) }
    }

    fun updateLastName(value: TextFieldValue) {
        _createAmahaAccountState.update { it.copy(lastNameField = value) }
    }

    /**
     * Clearing both email flags makes the next checkNextStepOnAuthComplete pass over the
     * missing-email and email-verification screens and go on to the phone checks or the final
     * route.
     */
    fun skipEmailVerification() {
        val bundle = bundleOf().apply { putString("source", "auth_screen") }
        bundle.putString("user_type", if (isB2BUser()) "b2b" else "b2c")
        bundle.putString("type", "email")
        bundle.putString("event_source", "android")
        AnalyticsLogger.logEvent("auth_verify_num_skip", bundle)
        postAuthInfo = postAuthInfo.copy(isEmailMissing = false, isEmailUnverified = false)
        checkNextStepOnAuthComplete()
    }

    fun updateMissingEmail(value: TextFieldValue) {
        _updateMissingEmailState.update { it.copy(value) }
    }

    /**
     * Works like skipEmailVerification for the phone. With both phone flags cleared, only the
     * password prompt can still stop the final post-auth route.
     */
    fun skipPhoneVerification() {
        val bundle = bundleOf().apply { putString("source", "auth_screen") }
        bundle.putString("user_type", if (isB2BUser()) "b2b" else "b2c")
        bundle.putString("type", "phone")
        bundle.putString("event_source", "android")
        AnalyticsLogger.logEvent("auth_verify_num_skip", bundle)
        postAuthInfo = postAuthInfo.copy(isMobileMissing = false, isMobileUnverified = false)
        checkNextStepOnAuthComplete()
    }

    fun updateMissingPhone(value: TextFieldValue) {
        _updatePhoneState.update { it.copy(value) }
    }

    /**
     * Empties the code field and puts the cursor at position 0 straight away, then launches the
     * follow-up task on the Default dispatcher.
     */
    fun clearOtpInput() {
        _otpInputState.update { it.copy(otpText = TextFieldValue("",selection = TextRange(0))) }
        viewModelScope.launch(Dispatchers.Default, block = OtpClearTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun setAbove18Checked(value: Boolean) {
        _createAmahaAccountState.update { it.copy(isAbove18Checked = value) }
    }

    fun setTermsChecked(value: Boolean) {
        _createAmahaAccountState.update { it.copy(isTermsAndConditionsChecked = value) }
    }

    /**
     * A name matches when it contains the query in any letter case. A dialling code matches when
     * it contains the query as typed. An empty query is contained in every string, so it returns
     * the whole list, and a query of "91" matches any country with a code such as "+91".
     */
    fun filterCountries(query: String): ArrayList<CountryData> {
        val lowercaseQuery = query.lowercase()
        val filtered = arrayListOf<CountryData>()

        countryList.forEach { country ->
            val matchesName = country.name.lowercase().contains(lowercaseQuery)
            val matchesPhone = country.phone.any { phoneCode ->
                phoneCode.contains(query)
            }
            if (matchesName || matchesPhone) {
                filtered.add(country)
            }
        }
        return filtered
    }

    /**
     * These two setters only change the flags. buildEnterEmailNumberScreen takes its visibility
     * rules from org data and the deep-link config, not from these flags.
     */
    fun setSsoEnabled(isEnabled: Boolean) { _ssoEnabledState.value = isEnabled }

    fun setSocialEnabled(isEnabled: Boolean) { _googleLoginSignupEnabled.value = isEnabled }

    /**
     * The send is launched in its own coroutine because the channel has no buffer and would
     * suspend the caller until the screen collects the snackbar.
     */
    fun showMessage(errorMessage: String, success: Boolean) {
        viewModelScope.launch(Dispatchers.Default) { _snackbarEvent.send(SnackbarEvent(errorMessage, if (success) SnackbarSuccessStatus.SNACKBAR_SUCCESS else SnackbarSuccessStatus.SNACKBAR_FAILURE)) }
    }

    fun showToast(message: String) {
        viewModelScope.launch(Dispatchers.Default, block = ToastTask(this, message, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * && binds tighter than ||. The request is refused when both contact fields are null, or when
     * both the OTP and the password are null. The error shows as a snackbar only when the
     * verification is not optional, but onResult always gets the message.
     */
    fun signInExistingUser(loginModel: LoginModel, isOptionalVerification: Boolean, isFallback: Boolean, onResult: (String) -> Unit) {
        if (loginModel.mobile == null && loginModel.email == null || loginModel.otp == null && loginModel.password == null) {
            val errorMsg = getApplication<Application>().applicationContext.getString(R.string.generic_error_message)
            if (!isOptionalVerification) showMessage(errorMsg, false)
            onResult(errorMsg)
            return
        }

        // signInStarted is set inside the coroutine, so it flips only after the coroutine starts,
        // not when this method returns.
        viewModelScope.launch(Dispatchers.IO) {
            signInStarted = true
            val signInModel = loginModel.copy(deviceInfoModel = buildDeviceInfo())
            val authTracker = AuthTracker(1)
            val appContext = getApplication<Application>().applicationContext
            // suspendCoroutine turns the Retrofit-style enqueue callback into a suspending call.
            // The coroutine resumes with the response model once the callback resumes the
            // continuation.
            val authResponse = suspendCoroutine<AuthenticationResponseModel> { continuation ->
                ApiClient.create(AuthApi::class.java)
                    .signIn("https://api.calmspace.example/v1/customers/authenticate/sign_in", signInModel)
                    .enqueue(SignInCallback(signInModel, continuation, appContext, authTracker))
            }
            // The copy is a separate object, so the password is cleared on both the caller's model
            // and the copy that was sent, and neither keeps it after the request.
            loginModel.password = null
            signInModel.password = null
            val token = authResponse.response?.token
            analyticsType = if (loginModel.mobile == null) "email" else "phone"
            emailLoginResponse = authResponse.response
            // The auth medium reported is "otp" when the model carried a code and "password"
            // otherwise.
            trackAuthEvent(authResponse.response, analyticsType, "login", if (loginModel.otp == null) "password" else "otp", null)
            // Runs before the failure check. On failure the response is usually null, and then
            // updatePostAuthInfo changes nothing.
            updatePostAuthInfo(authResponse.response, false)
            // A missing or blank token counts as failure even when success is true. A kickOutUser
            // response also clears the stored session after the error is reported.
            if (!authResponse.success || token.isNullOrBlank()) {
                val errorString = authResponse.errorString ?: appContext.getString(R.string.generic_error_message)
                if (!isOptionalVerification) showMessage(errorString, false)
                onResult(errorString)
                if (authResponse.kickOutUser) {
                    clearSessionState()
                }
                return@launch
            }
            // The fallback path loads user details and config at the same time and waits for both.
            // An exception from either leaves this coroutine, so the consent, message and token
            // sign-in below do not run.
            if (isFallback) {
                listOf(
                    async { repository.fetchUserDetails() },
                    async { repository.fetchUserConfig() }
                ).awaitAll()
                // The consent request runs as a child coroutine next to the rest of this block.
                // Only a successful response that returns false clears createAccountInProgress.
                // Errors and loading results are ignored.
                if (_createAmahaAccountState.value.isWhatsappConsentChecked) {
                    launch {
                        val consentUseCase = UpdateWhatsappConsentUseCase(courseRepository as CourseRepository)
                        when (val result = consentUseCase.sendWhatsAppConsent(true, getApplication<Application>().applicationContext)) {
                            is Result.Error -> {}
                            Result.Loading -> {}
                            is Result.Success -> {
                                if (!result.data) {
                                    _createAmahaAccountState.update { it.copy(createAccountInProgress = false) }
                                }
                            }
                        }
                    }
                    consentJobStarted = true
                }
            }
            // For an optional verification, an empty string passed to onResult is the success
            // signal, and the token sign-in below still goes ahead.
            if (isOptionalVerification) {
                val message = appContext.getString(R.string.verification_successful)
                showMessage(message, true)
                onResult("")
            }
            // The sync and the token sign-in are each launched in their own coroutine, and neither
            // waits for the other.
            syncAfterSignIn()
            signInWithCustomToken(token, true, ResultForwarder(1, onResult))
        }
    }

    /**
     * Derives every piece of the login screen's text and visibility from the org data and the
     * deep-link config. A non-null org means B2B: the org's authentication settings decide
     * phone-first, Google and SSO, and Apple sign-in is never shown.
     */
    fun buildEnterEmailNumberScreen() {
        val context = getApplication<Application>().applicationContext
        val deepLinkConfig = _deepLinkConfig.value
        val orgData = _orgDataState.value
        val isB2bUser = orgData != null

        val isMobileFirstAuthenticate = orgData?.authentication?.primaryIdentifier == "mobile"
        val isGoogleLoginVisible = if(isB2bUser) orgData?.authentication?.googleSigninEnabled == true else deepLinkConfig.socialEnabled
        val isAppleLoginVisible = !isB2bUser && deepLinkConfig.socialEnabled
        val isSsoVisible = if(isB2bUser) orgData?.authentication?.ssoEnabled == true else deepLinkConfig.socialEnabled
        // True when at least one of the Google, Apple or SSO options is visible.
        val showSocialLoginViews = listOf(isGoogleLoginVisible, isAppleLoginVisible, isSsoVisible).count { it } >= 1
        // A logo path that starts with "//" gets the "https:" scheme put in front. A blank or
        // missing org logo falls back to the deep-link branding image.
        val orgLogo = orgData?.logo?.takeIf { it.isNotBlank() }?.let { if (it.startsWith("//")) "https:$it" else it } ?: deepLinkConfig.brandingImage
        val isPhoneEnabled = if(isB2bUser) isMobileFirstAuthenticate else true
        // The SSO button label is only set for a B2B user who also has Google sign-in enabled. In
        // every other case it is empty.
        val ssoLoginText = if(isB2bUser && isGoogleLoginVisible) context.getString(R.string.login_with_sso) else ""
        val loginTitle = if(isB2bUser){
            context.getString(R.string.login_org_title)
        } else {
            deepLinkConfig.loginTitle.takeIf { !it.isNullOrBlank() }
                ?: context.getString(R.string.you_in)
        }

        val loginHelpText = if(isB2bUser){
            if(isMobileFirstAuthenticate) context.getString(R.string.login_org_phone_subtitle) else context.getString(R.string.login_org_email_subtitle)
        } else {
            deepLinkConfig.loginSubtitle.takeIf { !it.isNullOrBlank() }
                ?: context.getString(R.string.your_wellness_your_way)
        }

        val loginUsernameLabel = if(isB2bUser) {
            if(isMobileFirstAuthenticate) context.getString(R.string.phone_number_hint) else context.getString(R.string.email_address_hint)
        } else {
            context.getString(R.string.phone_email_hint)
        }

        // Most arguments are positional, so their order has to follow the constructor of
        // EnterEmailNumberScreenUiState.
        _enterEmailNumberScreenState.value = EnterEmailNumberScreenUiState(isB2bUser, isMobileFirstAuthenticate, isGoogleLoginVisible, isAppleLoginVisible, isSsoVisible, showSocialLoginViews, enableCountryCodeForPhoneInput = isPhoneEnabled, ssoLoginText, loginTitle, loginHelpText, loginUsernameLabel, orgLogo)
    }

    /**
     * Writes to only one form, chosen by isEmailNumberFlow, so the spinner shows on whichever
     * screen started the request.
     */
    fun setLoadingState(loading: Boolean) {
        if (isEmailNumberFlow) {
            _validationErrorState.update { it.copy(emailNumberRequestInProgress = loading) }
        } else {
            _ssoEmailState.update { it.copy(ssoRequestInProgress = loading) }
        }
    }

    /**
     * The checks run in a fixed order: password first, then missing email, unverified email,
     * missing phone and unverified phone. The four info checks apply only when
     * promptForInfoVerification is set. Only one route is emitted per call.
     */
    fun checkNextStepOnAuthComplete() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                if (postAuthInfo.promptForPassword) {
                    navigateToScreen(LoginSignupRevampRoute.CreatePasswordScreen)
                } else if (postAuthInfo.promptForInfoVerification && postAuthInfo.isEmailMissing) {
                    navigateToScreen(LoginSignupRevampRoute.MissingEmailScreen)
                } else if (postAuthInfo.promptForInfoVerification && postAuthInfo.isEmailUnverified) {
                    navigateToScreen(LoginSignupRevampRoute.PostAuthEmailVerificationScreen)
                } else if (postAuthInfo.promptForInfoVerification && postAuthInfo.isMobileMissing) {
                    navigateToScreen(LoginSignupRevampRoute.MissingPhoneScreen)
                } else if (postAuthInfo.promptForInfoVerification && postAuthInfo.isMobileUnverified) {
                    navigateToScreen(LoginSignupRevampRoute.PostAuthPhoneVerificationScreen)
                } else {
                    // This send suspends until the post-auth route is collected, so
                    // resumePendingActions runs after delivery here. navigateToScreen in the other
                    // branches sends from its own coroutine and does not wait.
                    _postAuthRouteEvent.send(postAuthRoute)
                }
                resumePendingActions()
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /**
     * Returns "India" when the code is unknown or the list is not loaded yet. buildDeviceInfo
     * relies on this to always have a country name.
     */
    fun getCountryNameByIso(iso: String): String {
        return countryList.firstOrNull { it.iso.alpha2 == iso }?.name ?: "India"
    }

    fun showCodeSentToast() {
        val message = getApplication<Application>().applicationContext.getString(R.string.code_sent_message)
        showToast(message)
    }

    /**
     * Blank source and type values are sent as the literal string "null" instead of being left
     * out.
     */
    fun trackProfileSelectLoad() {
        val bundle = Bundle()
        bundle.putString("user_type", if (isB2BUser()) "b2b" else "b2c")
        bundle.putString("source", if (analyticsSource.isBlank()) "null" else analyticsSource)
        bundle.putString("event_source", "android")
        bundle.putString("type", if (!analyticsType.isBlank()) analyticsType else "null")
        AnalyticsLogger.logEvent("auth_profile_select_load", bundle)
    }

    fun navigateToScreen(screen: LoginSignupRevampRoute) {
        viewModelScope.launch(Dispatchers.Default) {
            _loginSignupRevampRouteEvent.send(screen)
        }
    }

    fun setWhatsappConsent(isEnabled: Boolean) {
        _createAmahaAccountState.update { it.copy(isWhatsappConsentChecked = isEnabled) }
    }

    /** True when the user unticked the WhatsApp consent box. */
    val isWhatsappOptedOut: Boolean get() = !_createAmahaAccountState.value.isWhatsappConsentChecked

    /**
     * The try only covers the call to launch. Exceptions thrown inside the coroutine body are not
     * caught by it.
     */
    fun onCreateAccountSubmit(isExistingUser: Boolean) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                val context = getApplication<Application>().applicationContext
                val firstName = _createAmahaAccountState.value.firstNameField.text
                val firstNameError = if (firstName.isBlank()) {
                    context.getString(R.string.first_name_required)
                } else if (!Pattern.compile("^[^~!@#\$%^&*()_+={}\\[\\]|\\\\:;\u201c\u2019<,>?\u0e50\u0e3f]*\$").matcher(firstName).matches()) {
                    context.getString(R.string.first_name_invalid)
                } else {
                    ""
                }
                val lastName = _createAmahaAccountState.value.lastNameField.text
                val lastNameError = if (lastName.isBlank()) {
                    context.getString(R.string.last_name_required)
                } else if (!Pattern.compile("^[^~!@#\$%^&*()_+={}\\[\\]|\\\\:;\u201c\u2019<,>?\u0e50\u0e3f]*\$").matcher(lastName).matches()) {
                    context.getString(R.string.last_name_invalid)
                } else {
                    ""
                }
                // One error covers both boxes: the message appears if either the age box or the
                // terms box is unchecked.
                val termsError = if (!_createAmahaAccountState.value.isAbove18Checked || !_createAmahaAccountState.value.isTermsAndConditionsChecked) {
                    context.getString(R.string.accept_terms_error)
                } else {
                    ""
                }
                // All three errors are worked out before this check, so the user sees every
                // invalid field at once.
                if (!firstNameError.isBlank() || !lastNameError.isBlank() || !termsError.isBlank()) {
                    _createAmahaAccountState.update { it.copy(firstNameFieldError = firstNameError, lastNameFieldError = lastNameError, checkBoxError = termsError) }
                    return@launch
                }
                _createAmahaAccountState.update { it.copy(firstNameFieldError = "", lastNameFieldError = "", checkBoxError = "", createAccountInProgress = true) }
                // Existing users go through CreateAccountTask. New users who did not come from
                // social or SSO go through email sign-up. Social and SSO users only have their
                // name saved, within this same coroutine.
                if (isExistingUser) {
                    viewModelScope.launch(Dispatchers.IO, block = CreateAccountTask(this@LoginSignupRevampViewModel, null) as suspend CoroutineScope.() -> Unit)
                } else if (analyticsType != "social" && analyticsType != "sso") {
                    viewModelScope.launch(Dispatchers.IO, block = EmailSignupTask(this@LoginSignupRevampViewModel, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    updateProfileName()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Only launches the task on the IO dispatcher. The flags tell the task which flow asked for
     * the country, and a null countryData leaves the choice to the task.
     */
    fun selectCountry(isResend: Boolean = false, isEditing: Boolean = false, isPostAuth: Boolean = false, isSignup: Boolean = false, countryData: CountryData? = null) {
        viewModelScope.launch(Dispatchers.IO, block = CountrySelectionTask(this, countryData, isEditing, isResend, isPostAuth, isSignup, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The common auth_status event always goes out. The user type is sent only when the response
     * has one, and "patient" maps to b2c. The status is "failure" exactly when the response is
     * null.
     */
    fun trackAuthEvent(response: EmailLoginResponseDataModel?, method: String, flow: String, contact: String?, loginSignupFlow: LoginSignupFlow?) {
        val bundle = Bundle()
        response?.usertype?.let { bundle.putString("user_type", if (it == "patient") "b2c" else "b2b") }
        bundle.putString("type", method)
        bundle.putString("status", if (response == null) "failure" else "success")
        bundle.putString("event_source", "android")
        bundle.putString("source", "app_signup")
        response?.firstTimeUser?.let { bundle.putBoolean("first_time_to_amaha_user", it) }
        bundle.putString("auth_type", flow)
        contact?.let { bundle.putString("auth_medium", it) }
        AnalyticsLogger.logEvent("auth_status", bundle)

        // The second event depends on method and flow. Non-social methods log only a sign-up
        // event, and only for the "signup" flow. For example, a null response with method
        // "social", flow "login" and SIGN_UP_GOOGLE logs google_login_failure.
        if (response == null) {
            if (method != "social") {
                if (flow == "signup") {
                    AnalyticsLogger.logEvent("signup_failure", Bundle().apply { putString("variant", "b") })
                }
            } else {
                when (loginSignupFlow) {
                    LoginSignupFlow.SIGN_UP_FACEBOOK -> {
                        val facebookEvent = if (flow == "signup") "facebook_signup_failure" else "facebook_login_failure"
                        AnalyticsLogger.logEvent(facebookEvent, Bundle().apply { putString("variant", "b") })
                    }
                    LoginSignupFlow.SIGN_UP_GOOGLE -> {
                        val googleEvent = if (flow == "signup") "google_signup_failure" else "google_login_failure"
                        AnalyticsLogger.logEvent(googleEvent, Bundle().apply { putString("variant", "b") })
                    }
                    else -> {}
                }
            }
        } else {
            if (method != "social") {
                if (flow == "signup") {
                    AnalyticsLogger.logEvent("signup_success", Bundle().apply { putString("variant", "b") })
                }
            } else {
                when (loginSignupFlow) {
                    LoginSignupFlow.SIGN_UP_FACEBOOK -> {
                        val facebookEvent = if (flow == "signup") "facebook_signup_success" else "facebook_login_success"
                        AnalyticsLogger.logEvent(facebookEvent, Bundle().apply { putString("variant", "b") })
                    }
                    LoginSignupFlow.SIGN_UP_GOOGLE -> {
                        val googleEvent = if (flow == "signup") "google_signup_success" else "google_login_success"
                        AnalyticsLogger.logEvent(googleEvent, Bundle().apply { putString("variant", "b") })
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Wipes the stored session, resets the email-or-number form and postAuthInfo, and raises the
     * OTP-sent flag. A failure is only logged, which can leave the steps after the failing one
     * undone.
     */
    fun clearSessionState() {
        try {
            SessionManager.getInstance().clearData()
            _validationErrorState.value = EnterEmailNumberState()
            postAuthInfo = PostAuthenticationInfoModel()
            _sendOtpState.value = true
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Any failure while reading the stored location gives a device model whose location holds only
     * the country "India".
     */
    fun buildDeviceInfo(): DeviceInfoModel {
        return try {
            with(LocationPersistence) {
                DeviceInfoModel(
                    deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
                    operatingSystem = "Android",
                    applicationName = "Calmspace App",
                    deviceType = "mobile",
                    loggedInLocation = IPInfoLocationModel(
                        ip = currentIP,
                        city = currentCity,
                        region = currentState,
                        country = getCountryNameByIso(currentCountry),
                        loc = currentLocation,
                        org = currentORG,
                        postal = currentPostal,
                        timezone = currentTimeZone
                    )
                )
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            DeviceInfoModel(
                deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
                operatingSystem = "Android",
                applicationName = "Calmspace App",
                deviceType = "mobile",
                loggedInLocation = IPInfoLocationModel(country = "India")
            )
        }
    }

    /**
     * Restarts work that was left in progress when a post-auth step ran: a PIN entry still loading
     * and an account creation still in progress, each as its own coroutine.
     */
    fun resumePendingActions() {
        if (_otpInputState.value.isLoading) {
            viewModelScope.launch(Dispatchers.Default, block = ResumeProfilePinTask(this, null) as suspend CoroutineScope.() -> Unit)
        }
        if (_createAmahaAccountState.value.createAccountInProgress) {
            viewModelScope.launch(Dispatchers.Default, block = ResumeCreateAccountTask(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * An empty uid is logged when there is no current Firebase user. The request itself runs on
     * the IO dispatcher, and onResult is handed to that task.
     */
    fun sendAuthRequest(onResult: () -> Unit) {
        try {
            val logger = ErrorLogger()
            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: ""
            val appContext = getApplication<Application>().applicationContext
            logError(logger.tag, block = ErrorLoggerCallback(10, appContext, uid))
            viewModelScope.launch(Dispatchers.IO, block = AuthRequestTask(this, onResult, null) as suspend CoroutineScope.() -> Unit)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun showErrorMessage(error: Result.Error) {
        _profileInputState.update { it.copy(errorMessage = error.getErrorMessage(getApplication<Application>().applicationContext)) }
    }

    /**
     * Marks the chosen profile as selected, resets the PIN field, its input state and error, and
     * replaces the matching profile by id in the picker list. Then it posts the picker route on
     * the main thread.
     */
    fun onProfileSelected() {
        val context = getApplication<Application>().applicationContext
        showToast(context.getString(R.string.profile_selected))
        val currentProfile = _profileInputState.value.profileDetail
        val selectedProfile = currentProfile.copy(isSelected = true)
        _profileInputState.update { it.copy(profileDetail = selectedProfile, otpText = TextFieldValue(text = "", selection = TextRange(0)), otpInputState = OtpInputState.NONE, errorMessage = "") }
        _profileState.update { state -> state.copy(profileList = state.profileList.map { if (it.id == currentProfile.id) selectedProfile else it }, isLoading = false) }
        val routeEvent = Event(LoginSignupRevampRoute.ProfilePickerScreen)
        viewModelScope.launch(Dispatchers.Main, block = RouteEventTask(this, routeEvent, null) as suspend CoroutineScope.() -> Unit)
        trackProfileSelectLoad()
    }

    /**
     * Saves the entered first and last name, then launches the follow-up task that fits the
     * sign-up type. createAccountInProgress is cleared right after launching, before those tasks
     * finish.
     */
    suspend fun updateProfileName() {
        repository.updateProfileRaw(_createAmahaAccountState.value.firstNameField.text, _createAmahaAccountState.value.lastNameField.text)

        // A social sign-up needs the stored sign-in response. Without it, only the generic error
        // is shown, although the name was already sent above.
        if (analyticsType == "social") {
            val response = emailLoginResponse
            if (response != null) {
                viewModelScope.launch(block = SocialProfileUpdateTask(this, response, null) as suspend CoroutineScope.() -> Unit)
            } else {
                val failureMessage = getApplication<Application>().getString(R.string.generic_error_message)
                showMessage(failureMessage, false)
            }
        } else {
            viewModelScope.launch(block = ProfileUpdateTask(this, null) as suspend CoroutineScope.() -> Unit)
            showMessage(getApplication<Application>().applicationContext.getString(R.string.profile_name_updated), true)
        }

        _createAmahaAccountState.update { it.copy(createAccountInProgress = false) }
    }

    /**
     * Runs in two steps: the domain must exist, then its SSO URL must be non-blank. Either failure
     * clears the spinner and shows the server's message or a fallback string.
     */
    suspend fun checkSsoDomain(email: String) {
        setLoadingState(true)
        val domainCheck = repository.checkSsoDomainExists(email)
        if (!domainCheck.first) {
            setLoadingState(false)
            val errorMessage = domainCheck.second ?: getApplication<Application>().applicationContext.getString(R.string.sso_domain_not_registered)
            showMessage(errorMessage, false)
            return
        }

        val ssoResponse = repository.fetchSsoDomain(email)

        if (ssoResponse.url.isNullOrBlank()) {
            setLoadingState(false)
            val errorMessage = ssoResponse.errorMessage.takeIf { !it.isNullOrBlank() } ?: getApplication<Application>().applicationContext.getString(R.string.sso_sign_in_failed)
            showMessage(errorMessage, false)
            return
        }

        // The field and the spinner are cleared before the URL is sent. The send suspends until
        // the screen collects it.
        if (isEmailNumberFlow) {
            _validationErrorState.update {
                it.copy(emailNumberField = TextFieldValue(""), emailNumberRequestInProgress = false)
            }

        } else {
            _ssoEmailState.update {
                it.copy( ssoEmailField = TextFieldValue(""), ssoRequestInProgress = false)
            }

        }

        _ssoUrlEvent.send(ssoResponse.url)
    }

    val _loginSignupEvent = Channel<LoginSignupRevampEvents>()
    val loginSignupEvent: Flow<LoginSignupRevampEvents> = _loginSignupEvent.receiveAsFlow()
    val postAuthRouteFlow: Flow<PostAuthRoute> get() = postAuthRouteEventsFlow
    /** The profile picker's logout confirmation: whether to log out of all devices. */
    val logoutFromAllDevicesFlow = MutableSharedFlow<Boolean>()

    /** Logout requests the activity acts on: the verify drawer's and the profile picker's. */
    val verifyEventsFlow: Flow<Boolean> get() = merge(verifyDrawerEventsFlow, logoutFromAllDevicesFlow)
    /**
     * The aliases below return the same flow objects as the fields above. A write through any
     * MutableStateFlow alias shows up in every other alias and in the read-only flow of the same
     * state.
     */
    val authRepository: LoginSignupRevampRepository get() = repository
    val profilePickerState: MutableStateFlow<ProfilePickerState> get() = _profileState
    val googleEnabledFlow: StateFlow<Boolean> get() = googleLoginSignupEnabledFlow
    val otpSentFlow: StateFlow<Boolean> get() = sendOtpStateFlow
    val otpSentState: MutableStateFlow<Boolean> get() = _sendOtpState
    val verifiedFlow: StateFlow<Boolean> get() = verifyOtpStateFlow
    val verifiedState: MutableStateFlow<Boolean> get() = _verifyOtpState
    val loginRouteFlow: Flow<LoginSignupRevampRoute> get() = loginSignupRevampRouteEventsFlow
    val otpEventsFlow: Flow<String> get() = ssoUrlEventFlow
    val createAccountState: MutableStateFlow<CreateAmahaAccountState> get() = _createAmahaAccountState
    val createAccountFlow: StateFlow<CreateAmahaAccountState> get() = createAmahaAccountStateFlow
    val createPasswordState: MutableStateFlow<CreatePasswordState> get() = _createPasswordState
    val otpInputState: MutableStateFlow<ProfilePinState> get() = _otpInputState
    val profileErrorState: MutableStateFlow<SetProfilePinState> get() = _profileInputState
    val missingPhoneState: MutableStateFlow<MissingInfoState> get() = _updatePhoneState
    val missingInfoState: MutableStateFlow<MissingInfoState> get() = _updateMissingEmailState
    /**
     * These four names all point at the one email-or-number form state.
     */
    val emailNumberState: MutableStateFlow<EnterEmailNumberState> get() = _validationErrorState
    val _emailNumberState: MutableStateFlow<EnterEmailNumberState> get() = _validationErrorState
    val emailNumberFlow: StateFlow<EnterEmailNumberState> get() = enterEmailNumberStateFlow
    val emailNumberStateFlow: MutableStateFlow<EnterEmailNumberState> get() = _validationErrorState
    /**
     * Reads and writes postAuthInfo directly. Any change here affects the next
     * checkNextStepOnAuthComplete.
     */
    var postAuthenticationInfo: PostAuthenticationInfoModel
        get() = postAuthInfo
        set(value) {
            postAuthInfo = value
        }
    val emailNumberCountryFlow: StateFlow<EnterEmailNumberState> get() = enterEmailNumberStateFlow
    val emailNumberScreenState: MutableStateFlow<EnterEmailNumberScreenUiState> get() = _enterEmailNumberScreenState
    val _emailNumberScreenState: MutableStateFlow<EnterEmailNumberScreenUiState> get() = _enterEmailNumberScreenState
    val emailNumberScreenFlow: StateFlow<EnterEmailNumberScreenUiState> get() = enterEmailNumberScreenUiStateFlow
    val ssoEmailState: MutableStateFlow<EnterSSOEmailState> get() = _ssoEmailState
    val passwordState: MutableStateFlow<EnterPasswordState> get() = _enterPasswordState
    val passwordFlow: StateFlow<EnterPasswordState> get() = enterPasswordStateFlow
    val _deepLinkState: MutableStateFlow<DeepLinkUIState> get() = _deepLinkConfig
    /** The password-reset / secondary email-or-number form. */
    val _emailNumberAltState = MutableStateFlow(EmailNumberAltState())
    val emailNumberAltState: MutableStateFlow<EmailNumberAltState> get() = _emailNumberAltState
    val emailNumberAltStateFlow: MutableStateFlow<EmailNumberAltState> get() = _emailNumberAltState
    val _missingPhoneState: MutableStateFlow<MissingInfoState> get() = _updatePhoneState
    /** Back-stack pops for the NavHost (popBackStackToScreen), collected by LoginSignupRepeatOnLifecycle. */
    val toastEvents = Channel<app.ui.model.PopBackStackState>()
    val toastEventsFlow: Flow<app.ui.model.PopBackStackState> = toastEvents.receiveAsFlow()

    /** Sends the password-reset link. */
    val resetPasswordRepository = lazy { AccountRepository() }
    val revampRouteEvents: Channel<LoginSignupRevampRoute> get() = _companyLoginSignupRouteEvent
    val revampRouteFlow: Flow<LoginSignupRevampRoute> get() = companyLoginSignupRouteEventsFlow
    val loadingEvents: Channel<Boolean> get() = _loadingState
    val booleanActionFlow: Flow<Boolean> get() = loadingStateEventsFlow
    val errorEvents = Channel<String>()
    val errorFlow: Flow<String> = errorEvents.receiveAsFlow()

    fun getApp(): Application = getApplication()

    /**
     * Goes through setLoadingState, so isEmailNumberFlow still decides which form's spinner
     * changes.
     */
    fun setLoading(loading: Boolean) = setLoadingState(loading)

    var isWhatsappConsentJobStarted: Boolean
        get() = consentJobStarted
        set(value) {
            consentJobStarted = value
        }

    /**
     * Every stored value other than exactly "patient" counts as B2B. trackAuthEvent uses the
     * response's usertype instead of this stored value.
     */
    fun isB2BUser(): Boolean = Companion.isB2BUser()

    /** The profile-PIN repository the PIN set-up and login steps read. */
    val appleSignInHelper = lazy { ProfilePinRepository() }

    /** Reads the privacy-policy consent status after a token sign-in. */
    val sessionTokenProvider = lazy { PrivacyPolicyRepository() }

    /** The org API the B2B experiment overrides are read from. */
    val locationProvider = lazy { ServiceLocator.get(app.network.api.AuthApi::class.java) }

    /** Routes the signed-in user once remote config and experiments are in place. */
    fun fetchRemoteConfigComplete() = FetchRemoteConfigComplete(this).run()

    fun setCheckTerm(value: Boolean) = setTermsChecked(value)

    /**
     * resumePendingActions reads this flag, so leaving it true makes the create-account step
     * resume after the next post-auth check.
     */
    fun setCreatingAccount(inProgress: Boolean) {
        _createAmahaAccountState.update { it.copy(createAccountInProgress = inProgress) }
    }

    /**
     * Each edit also clears the field's error, so a stale message does not stay under new input.
     */
    fun updateSSOEmail(value: TextFieldValue) {
        _ssoEmailState.update { it.copy(ssoEmailField = value, ssoEmailFieldError = "") }
    }

    fun showToastMessage(message: String, isSuccess: Boolean) = showMessage(message, isSuccess)

    /**
     * Each of these submit helpers returns at once and runs its continuation in a new coroutine.
     */
    fun submitMissingPhoneField() {
        viewModelScope.launch(Dispatchers.IO) { MissingPhoneSubmitContinuation(this@LoginSignupRevampViewModel).invoke() }
    }

    fun submitMissingEmailField() {
        viewModelScope.launch(Dispatchers.IO) { MissingEmailSubmitContinuation(this@LoginSignupRevampViewModel).invoke() }
    }

    fun setUpProfilePin() {
        viewModelScope.launch(Dispatchers.IO) { SetUpProfilePinCoroutine(this@LoginSignupRevampViewModel).invoke() }
    }

    fun navigateAndSkipOTPScreen(screen: LoginSignupRevampRoute.SetUpProfilePinScreen) {
        viewModelScope.launch(Dispatchers.Default) { NavigateAndSkipOtpAction(this@LoginSignupRevampViewModel, screen).run() }
    }

    /**
     * Back from the PIN set-up step (the set-up screen's OnSubmit, bound as its back action): the
     * step is left on the navigate-back channel (setNavigateBack). Entering a PIN at login goes
     * through ActionDispatcher 13 and ResumeProfilePinTask instead.
     */
    fun navigateBackFromAddChild() {
        viewModelScope.launch { setNavigateBack(this@LoginSignupRevampViewModel) }
    }

    /** Reloads the country list and reselects the phone country from it. */
    suspend fun refreshCountryData() {
        LoadCountryListAction(this).run()
    }

    /**
     * Signs in with the Firebase token a profile-PIN login returned. The profile is already chosen,
     * so the profile picker is skipped; the time-out flags are part of the callers' contract only.
     */
    suspend fun signInWithFirebaseToken(hasTimeOutFailure: Boolean, onTaskComplete: () -> Unit, token: String, executeTimeOutFailure: Boolean) {
        FirebaseTokenFetchContinuation(true, this, onTaskComplete, token, true).run()
    }

    /**
     * Signs in with the token the backend issued; a verified token is an existing account's sign-in,
     * an unverified one a new account's. onResult runs when the sign-in completes.
     */
    fun launchAuthFlow(token: String, isVerified: Boolean, onResult: () -> Unit = {}) =
        signInWithCustomToken(token, isVerified, onResult)

    /** A new account's token sign-in is done: the post-sign-in sync. */
    fun onSignupAuthenticated() = syncAfterSignIn()

    /** The profile picker was dismissed: the user is logged out (LogoutConfirmContinuation). */
    fun logout() {
        viewModelScope.launch(Dispatchers.Default) { LogoutConfirmContinuation(this@LoginSignupRevampViewModel).invoke() }
    }

    /**
     * The email-or-number screen's continue: checks the contact and goes on to SSO or the OTP step.
     * A phone-first (B2B) screen accepts only a number; SSO is offered while its option is shown.
     */
    fun submitEmailNumber() {
        // The screen flags are read before launching, so the submit uses the settings that were
        // current at the tap. allowEmail and requireEmail come from the same flag and always have
        // opposite values.
        val ui = _enterEmailNumberScreenState.value
        viewModelScope.launch(Dispatchers.IO) {
            EmailNumberSubmit(
                this@LoginSignupRevampViewModel,
                allowPhone = ui.enableCountryCodeForPhoneInput,
                allowEmail = !ui.isB2BLinkPhoneFlow,
                requireEmail = ui.isB2BLinkPhoneFlow,
                isSsoEligible = ui.showSSOOption
            ).run()
        }
    }

    /** After the Firebase sign-in: the post-sign-in sync. */
    fun onFirebaseSignInComplete() = syncAfterSignIn()

    /** The OTP or skip step is done: go on to the next post-auth step. */
    fun proceedAfterAuthentication() = checkNextStepOnAuthComplete()

    /**
     * An alias of proceedAfterAuthentication; both run the same post-auth check.
     */
    fun continuePostAuthentication() = checkNextStepOnAuthComplete()

    /**
     * Launched on the Default dispatcher so the caller does not wait for the screen to collect the
     * event.
     */
    fun showGenericError() {
        viewModelScope.launch(Dispatchers.Default) { _loginSignupEvent.send(LoginSignupRevampEvents.ShowGenericError) }
    }

    /** A failure reported to the screen: true shows the generic error, false changes nothing. */
    fun updateError(error: Boolean) {
        if (error) showGenericError()
    }

    /**
     * Only the isSignUp flag changes. The fields and errors of the account form keep their values.
     */
    fun setSignUpFlow(isSignUp: Boolean) {
        _createAmahaAccountState.update { it.copy(isSignUp = isSignUp) }
    }

    /**
     * Only stores the org data. The login screen shows the change when buildEnterEmailNumberScreen
     * runs again.
     */
    fun setB2BOrgData(data: B2BOrgData) {
        _orgDataState.value = data
    }

    /**
     * Loads the linked profiles; when more than one is present the activity is asked to open the
     * profile picker with them.
     */
    fun startFetchMultipleProfilesJob() {
        // Reads the profile list after the job has run. With zero or one profile no event is sent,
        // and the picker gets the list as JSON from a new Gson instance.
        viewModelScope.launch(Dispatchers.IO) {
            FetchMultipleProfilesJob(this@LoginSignupRevampViewModel).run()
            val profiles = _profileState.value.profileList
            if (profiles.size > 1) {
                _loginSignupEvent.send(LoginSignupRevampEvents.LaunchProfilePicker(Gson().toJson(profiles)))
            }
        }
    }

    /** No server client id is configured in this build, so the sign-in asks for the account only. */
    fun startGoogleSignIn(isLogin: Boolean) {
        viewModelScope.launch(Dispatchers.Default) { _loginSignupEvent.send(LoginSignupRevampEvents.LaunchGoogleSignIn("", isLogin)) }
    }

    companion object {
        /**
         * Reads the user type from the shared session store, not from this view model's state.
         */
        fun isB2BUser(): Boolean = SessionManager.getInstance().getStringValue("userType") != "patient"
    }

    /** Sends the social provider's token to the backend and continues the sign-up or sign-in it answers with. */
    fun startSocialLogin(socialSignupModel: com.dorrino.b2b.components.login.model.SocialSignupModel) {
        // The coroutine runs on viewModelScope's default main dispatcher, not on IO.
        viewModelScope.launch { startSocialSignupCoroutine(socialSignupModel) }
    }
    /**
     * The work email was verified by its code: the code screen closes ([navigateBack]) and the
     * verified flag makes the navigation host go on from the email-or-number screen.
     */
    /** Leaves the current auth screen: the activity pops it on the navigate-back channel. */
    fun goBack() {
        // Sends the same navigate-back request as navigateBackFromAddChild.
        viewModelScope.launch { setNavigateBack(this@LoginSignupRevampViewModel) }
    }

    /** True while a profile PIN is being set up rather than entered at login; false by default. */
    var isPinSetup: Boolean = false

    /**
     * The callback runs on the main thread first, then the verified flag is set, so observers of
     * the flag see it after the pop.
     */
    fun onB2BVerified(navigateBack: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            navigateBack()
            _verifyOtpState.value = true
        }
    }

    /**
     * Continue is enabled once the field holds something usable: a number (digits only) whose
     * length is one the country's numbers have, or any other non-blank text (an email, checked on
     * submit). [isAltFlow] picks the second email-or-number form (password reset) and its number
     * field; [country] is the country just picked, else the form's selected one.
     */
    fun updateContinueButtonState(isAltFlow: Boolean, country: CountryData? = null) {
        // The second form checks the number field when its recipient type is PHONE and the
        // email-or-number field otherwise.
        if (isAltFlow) {
            _emailNumberAltState.update {
                val text = if (it.recipientType == RecipientType.PHONE) it.numberField.text else it.emailNumberField.text
                it.copy(isContinueButtonEnabled = isContinueAllowed(text, country ?: it.selectedCountry))
            }
        } else {
            _validationErrorState.update {
                it.copy(isContinueButtonEnabled = isContinueAllowed(it.emailNumberField.text, country ?: it.selectedCountry))
            }
        }
    }

    /**
     * Worked cases: blank text is false. "9876543210" is true only if the country's phoneLength
     * contains 10, and it is false when no country is known. "+9198" is not digits only, so like
     * "a@b" it is true here.
     */
    private fun isContinueAllowed(text: String, country: CountryData?): Boolean = when {
        text.isBlank() -> false
        android.text.TextUtils.isDigitsOnly(text) -> country?.phoneLength?.contains(text.length) == true
        else -> true
    }
}
