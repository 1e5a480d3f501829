/*
 * Runs the login and signup flow. onCreate builds the view model, applies optional extras for
 * organization data and a profile picker, then collects view-model flows and shows a Compose
 * navigation graph of sign-in screens. Google sign-in results come back through activity-result
 * launchers, which fetch profiles, hand off to onboarding, or switch the view model into signup. A
 * routing flow opens the next activity and finishes this one, while an event flow drives
 * snackbars, launchers and the old-user result. The view model must be assigned before any
 * launcher callback, helper or collector touches it.
 */
package com.dorrino.b2b.components.login.activity

import app.analytics.AnalyticsHelper
import app.login.ui.LoginSignupActionHandler
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.components.login.model.PostAuthRoute
import com.dorrino.b2b.components.splash.models.B2BOrgData
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import device.DeviceUtils
import app.login2.LogoutUtil
import components.dashboard.utils.OnboardingIntentFactory
import app.login.LoginSignupRevampRepository
import routing.EntryRouter
import splash.viewmodel.SessionManager2 as UserRepository
import app.login.viewmodel.LoginSignupRevampViewModel
import app.login.viewmodel.LoginSignupViewModelFactory
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch

/**
 * The view model, launchers and the support and legal helpers share one instance. The composable
 * screens that receive this activity can reach its public methods.
 */
class LoginSignupRevampActivity : ComponentActivity() {

    /**
     * The LogoutUtil is held in a public Lazy, so it is built only on the first access through
     * dialogHelper, such as a logout event or a support action. isInitialized can be checked on
     * the Lazy without creating it.
     */
    val dialogHelperLazy = lazy { LogoutUtil() }
    private val dialogHelper by dialogHelperLazy

    val logTag = LogHelper.makeLogTag("LoginSignupRevampActivity")
    /**
     * This is assigned in onCreate before handleB2bOrgData and the collectors run. The launcher
     * callbacks and companion helpers read it, so none of them may run earlier.
     */
    lateinit var viewModel: LoginSignupRevampViewModel
    private val authService by lazy { FirebaseAuthService() }
    /**
     * This is set only when the opening intent asks for the picker. After the next successful
     * login it is cleared, so later successes go straight to onboarding instead of fetching
     * profiles again.
     */
    private var showProfilePicker = false
    /**
     * This becomes true only after a payload parses to a non-null object. A later intent without
     * the extra does not reset it.
     */
    var hasB2bOrgData = false

    /**
     * This launcher is registered as a field initializer, so it exists before the activity starts,
     * as registerForActivityResult requires. The result is turned into an AuthResult by the auth
     * service, and any other variant falls through to Unit and is ignored.
     */
    val loginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val authResult = authService.parseTrackerResult(
            callerTag = logTag,
            result = result,
            failureMessage = "Login activity failed"
        )
        when (authResult) {
            is AuthResult.Success -> {
                if (showProfilePicker) {
                    viewModel.startFetchMultipleProfilesJob()
                    showProfilePicker = false
                } else {
                    // The onboarding intent is built from the returned user data and marked
                    // isLoggedIn. finishAffinity then closes this activity and those below it in
                    // the task, so Back cannot return to the login screens.
                    startActivity(
                        OnboardingIntentFactory().getFinalStartActivityIntent(
                            this,
                            false,
                            authResult.userData
                        ).putExtra("isLoggedIn", true)
                    )
                    finishAffinity()
                }
            }
            is AuthResult.Failure -> viewModel.showGenericError()
            else -> Unit
        }
    }

    /**
     * Only a result code of 0 switches the view model into the signup flow. Every other code,
     * including a completed sign-in, leaves it unchanged here.
     */
    val signupResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        when (result.resultCode) {
            0 -> viewModel.setSignUpFlow(true)
        }
    }

    /**
     * The result of the profile picker is ignored.
     */
    val profilePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * This is called from both onCreate and onNewIntent, so organization data can arrive at launch
     * or on a later intent. A null intent or a missing or blank extra does nothing.
     */
    private fun handleB2bOrgData(intent: Intent?) {
        if (intent == null) return
        val b2bOrgDataString = intent.getStringExtra("b2b_org_data")
        if (!b2bOrgDataString.isNullOrBlank()) {
            try {
                val data = Gson().fromJson(
                    b2bOrgDataString,
                    B2BOrgData::class.java
                )
                // Gson can return null, for example for the JSON text null. In that case the view
                // model and flag are left untouched.
                if (data != null) {
                    viewModel.setB2BOrgData(data)
                    // The organization data is stored first, so the enter-email-or-number screen
                    // is built with it already present.
                    viewModel.buildEnterEmailNumberScreen()
                    hasB2bOrgData = true
                }
            } catch (e: JsonSyntaxException) {
                LogHelper.e(logTag, "Invalid b2b_org_data payload", e)
            } catch (e: IllegalStateException) {
                LogHelper.e(logTag, "Unexpected b2b_org_data payload", e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InsetsUtils.setStatusBarColor(R.color.backgroundPrimary, this, true)
        val factory = LoginSignupViewModelFactory(LoginSignupRevampRepository(), UserRepository(), application)
        // ViewModelProvider on this store returns the same view model after a configuration
        // change. The factory, with its new repository instances, is used only when none exists
        // yet.
        viewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[LoginSignupRevampViewModel::class.java]
        handleB2bOrgData(intent)

        // The analytics source is read only when the picker key is present. For example, extras of
        // show_user_profile_picker=false and screen_source="x" start no fetch but still set
        // analyticsSource to "x", and a missing screen_source gives an empty string.
        if (intent.extras?.containsKey("show_user_profile_picker") == true) {
            val showProfilePickerValue = intent?.extras?.getBoolean("show_user_profile_picker", false)
            if (showProfilePickerValue == true) {
                showProfilePicker = true
                viewModel.startFetchMultipleProfilesJob()
            }
            // Capture the source from intent if provided
            val sourceFromIntent = intent?.extras?.getString("screen_source", "") ?: ""
            viewModel.analyticsSource = sourceFromIntent
        }

        // Collection runs only while the activity is at least STARTED. It is cancelled on stop and
        // restarted on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends indefinitely. A
                // single sequential collect would keep the second flow from ever being read.
                launch {
                    viewModel.postAuthRouteFlow.collect { route ->
                        val intent = when (route) {
                            PostAuthRoute.TELE_PWA -> {
                                Intent(this@LoginSignupRevampActivity, TelecommunicationsPWAActivity::class.java)
                                    .putExtra("isCFUserFlow", true)
                            }
                            // For this route the start intent is chosen by EntryRouter. Any route
                            // other than the two named ones falls back to the onboarding intent
                            // without user data.
                            PostAuthRoute.ROUTE_CONDITION_SELECTION -> {
                                 EntryRouter.resolveStartIntent(this@LoginSignupRevampActivity)
                            }
                            else -> OnboardingIntentFactory().getFinalStartActivityIntent(this@LoginSignupRevampActivity, false)
                        }
                        // The isLoggedIn extra is added only when the view model reports that
                        // sign-in was started. The activity always finishes after the next one
                        // opens.
                        if (viewModel.signInStarted) {
                            intent.putExtra("isLoggedIn", true)
                        }
                        startActivity(intent)
                        finish()
                    }
                }
                launch {
                    viewModel.verifyEventsFlow.collect { shouldLogout ->
                        try {
                            dialogHelper.logoutWithCallback(
                                this@LoginSignupRevampActivity,
                                null,
                                shouldLogout,
                                LoginSignupActionHandler(this@LoginSignupRevampActivity)
                            )
                        } catch (e: Exception) {
                            LogHelper.e(logTag, e)
                        }
                    }
                }
            }
        }
        setContent {
            val navController = rememberNavController()
            val lifecycleOwner = LocalLifecycleOwner.current
            val snackbarHostState = remember { SnackbarHostState() }
            // The effect is keyed on the lifecycle object, so it restarts only if that object
            // changes. Inside, events are collected only while STARTED.
            LaunchedEffect(lifecycleOwner.lifecycle) {
                lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.loginSignupEvent.collect { event ->
                        when (event) {
                            is LoginSignupRevampEvents.ShowGenericError -> {
                                // showSnackbar suspends until the snackbar is dismissed. Events
                                // that arrive meanwhile wait for it before they are handled.
                                snackbarHostState.showSnackbar("Something went Wrong, Please try Later")
                            }
                            is LoginSignupRevampEvents.LaunchGoogleSignIn -> {
                                val intent = AuthUtilKt.getGoogleSignInIntent(event.idToken)
                                // The login launcher parses the full auth result. The signup
                                // launcher reacts only to the result code.
                                if (event.isLogin) {
                                    loginResultLauncher.launch(intent)
                                } else {
                                    signupResultLauncher.launch(intent)
                                }
                            }
                            is LoginSignupRevampEvents.UserAlreadyExists -> {
                                val resultIntent = Intent().putExtra("isOldUser", true)
                                // The caller receives OLD_USER with isOldUser=true only if it
                                // started this activity for a result.
                                setResult(AppConstants.OLD_USER, resultIntent)
                                finish()
                            }
                            is LoginSignupRevampEvents.OnDemandBlocked -> {
                                // A null message from the view model falls back to a fixed
                                // unavailability text.
                                val message = event.message ?: "Service is temporarily unavailable, Try again later"
                                snackbarHostState.showSnackbar(message)
                            }
                            is LoginSignupRevampEvents.LaunchProfilePicker -> {
                                profilePickerLauncher.launch(Intent(this@LoginSignupRevampActivity, UserProfilePickerActivity::class.java).putExtra("profilesList", event.profileList))
                            }
                        }
                    }
                }
            }
            MaterialTheme {
                Scaffold(
                    snackbarHost = {
                        SnackbarHost(hostState = snackbarHostState)
                    }
                ) { paddingValues ->
                    NavHost(
                        navController = navController,
                        startDestination = LoginSignupRevampScreen.LANDING.name, // Initial screen
                        modifier = Modifier.padding(paddingValues),
                        enterTransition = {
                            slideInHorizontally(
                                initialOffsetX = { it },
                                animationSpec = tween(300)
                            ) + fadeIn(animationSpec = tween(150))
                        },
                        exitTransition = {
                            fadeOut(animationSpec = tween(100))
                        },
                        popEnterTransition = {
                            fadeIn(animationSpec = tween(150))
                        },
                        popExitTransition = {
                            slideOutHorizontally(
                                targetOffsetX = { it },
                                animationSpec = tween(300)
                            ) + fadeOut(animationSpec = tween(100))
                        }
                    ) {
                        // The landing, OTP and two Google screens receive this activity as well as
                        // the nav controller. The other screens get only the controller.
                        composable(LoginSignupRevampScreen.LANDING.name) {
                            LoginLandingScreen(navController, this@LoginSignupRevampActivity)
                        }
                        composable(LoginSignupRevampScreen.ENTER_NUMBER_EMAIL.name) {
                            LoginSignupNumberLoginScreen(navController)
                        }
                        composable(LoginSignupRevampScreen.ENTER_PASSWORD.name) {
                            LoginSignupBuildPasswordScreen(navController)
                        }
                        composable(LoginSignupRevampScreen.ENTER_OTP.name) {
                            LoginSignupOTPLoginScreen(navController, this@LoginSignupRevampActivity)
                        }
                        composable(LoginSignupRevampScreen.ENTER_NAME.name) {
                            LoginSignupDisplayNameScreen(navController)
                        }
                        composable(LoginSignupRevampScreen.MIGRATION_OTP_SCREEN.name) {
                            LoginSignupMigrationOTPScreen(navController)
                        }
                        composable(LoginSignupRevampScreen.MIGRATION_SET_PASSWORD.name) {
                            LoginSignupMigrationSetPassword(navController)
                        }
                        composable(LoginSignupRevampScreen.MIGRATION_GOOGLE_SINGLETON_SCREEN.name) {
                            LoginSignupGoogleSigninSingleton(navController, this@LoginSignupRevampActivity)
                        }
                        composable(route = LoginSignupRevampScreen.MIGRATION_GOOGLE_LOGIN_SCREEN.name) {
                            LoginSignupGoogleMigration(navController, this@LoginSignupRevampActivity)
                        }
                        composable(LoginSignupRevampScreen.MIGRATION_RESOLUTION_SCREEN.name) {
                            LoginSignupMigrationResolution(navController)
                        }
                    }
                }
            }
        }
    }

    /**
     * This delegates to the companion, which takes the activity explicitly, so the same logic runs
     * with this instance's log tag and view model.
     */
    fun openPrivacyPolicy() = Companion.openPrivacyPolicy(this)

    /** The support dialog's channels, opened through the sign-in screens' support helper. */
    fun openWhatsappSupport() = dialogHelper.routeToWhatsappSupport(this)

    /**
     * Like the other support actions, the first call here creates the LogoutUtil through
     * dialogHelperLazy.
     */
    fun callSupport() = dialogHelper.routeToVoiceCallSupport(this)

    fun emailSupport() = dialogHelper.routeToEmailSupport(this)

    /** Closes the support dialog: its visibility is the social-login flag LoginNavHostContent reads. */
    fun dismissSupportDialog() = viewModel.setSocialEnabled(false)

    fun openTermsAndConditions() = Companion.openTermsAndConditions(this)

    /**
     * setIntent makes later intent reads, such as showEnterEmailScreen, see the new extras. Only
     * the organization data is re-applied here, and the profile-picker extra is not read again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleB2bOrgData(intent)
    }

    companion object {

        /**
         * The page opens in a Custom Tab with a colorPrimary toolbar when the device supports it,
         * otherwise in WebviewActivity with the same address in its url extra.
         */
        fun openPrivacyPolicy(activity: LoginSignupRevampActivity) {
            try {
                val deviceUtils = DeviceUtils()
                if (deviceUtils.isCustomTabSupported(activity)) {
                    val builder = CustomTabsIntent.Builder()
                    val colorInt: Int = ContextCompat.getColor(activity, R.color.colorPrimary)
                    builder.setDefaultColorSchemeParams(
                        CustomTabColorSchemeParams.Builder().setToolbarColor(colorInt).build()
                    )
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(activity, Uri.parse("https://www.wellness.example/privacy-policy/?showContentOnly=true&hideBackBtn=true&disableGoogleOneTapLogin=true"))
                } else {
                    val intent = Intent(activity, WebviewActivity::class.java)
                    intent.putExtra("url", "https://www.wellness.example/privacy-policy/?showContentOnly=true&hideBackBtn=true&disableGoogleOneTapLogin=true")
                    activity.startActivity(intent)
                }
                // The click event is logged only after a launch returns without throwing. If
                // opening fails, the catch block skips it.
                AnalyticsHelper.logEvent(
                    "signup_pp_click",
                    Bundle().apply {
                        putString("variant", "b")
                    }
                )
            } catch (e: Exception) {
                LogHelper.e(activity.logTag, e)
                activity.viewModel.showGenericError()
            }
        }

        /**
         * This works like openPrivacyPolicy, but opens the terms page and logs signup_tnc_click.
         */
        fun openTermsAndConditions(activity: LoginSignupRevampActivity) {
            try {
                val deviceUtils = DeviceUtils()
                if (deviceUtils.isCustomTabSupported(activity)) {
                    val builder = CustomTabsIntent.Builder()
                    val colorInt: Int = ContextCompat.getColor(activity, R.color.colorPrimary)
                    builder.setDefaultColorSchemeParams(
                        CustomTabColorSchemeParams.Builder().setToolbarColor(colorInt).build()
                    )
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(activity, Uri.parse("https://www.wellness.example/terms-and-conditions/?showContentOnly=true&hideBackBtn=true&disableGoogleOneTapLogin=true"))
                } else {
                    val intent = Intent(activity, WebviewActivity::class.java)
                    intent.putExtra("url", "https://www.wellness.example/terms-and-conditions/?showContentOnly=true&hideBackBtn=true&disableGoogleOneTapLogin=true")
                    activity.startActivity(intent)
                }
                // As with the privacy page, the event is logged only after a launch succeeds and
                // carries the same variant value.
                AnalyticsHelper.logEvent(
                    "signup_tnc_click",
                    Bundle().apply {
                        putString("variant", "b")
                    }
                )
            } catch (e: Exception) {
                LogHelper.e(activity.logTag, e)
                activity.viewModel.showGenericError()
            }
        }

        const val initMarker: Int = 0
    }

    /**
     * The sign-in opens straight at the email-or-number entry instead of the welcome screen when
     * the opener asks for it with the "show_enter_email_screen" extra.
     */
    val showEnterEmailScreen: Boolean
        get() = intent?.getBooleanExtra("show_enter_email_screen", false) == true
}
