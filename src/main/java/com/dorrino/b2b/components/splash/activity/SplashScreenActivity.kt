package com.dorrino.b2b.components.splash.activity

import androidx.activity.viewModels
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.experiment.ui.DispatchingCallback
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.splash.models.AppUpdateResponse
import com.dorrino.b2b.components.splash.models.SplashAnimationUIModel
import com.dorrino.b2b.components.splash.models.SplashScreenRoute
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.gson.Gson
import kotlinx.coroutines.launch
import routing.EntryRouter
import splash.viewmodel.SplashScreenViewModel
import splash.viewmodel.SplashViewModelFactory
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * The launcher. Starts the view model's checks, shows the splash animation while they run, and
 * once the view model is READY opens the screen its route names and closes itself.
 */
class SplashScreenActivity : AppCompatActivity() {

    private val logTag = LogHelper.makeLogTag(SplashScreenActivity::class.java)

    var binding: SplashScreenBinding? = null
    var isComposeShown = false
    lateinit var splashScreenViewModel: SplashScreenViewModel
    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }

    /** Only an accepted update lets the start go on; a declined or failed one closes the app. */
    private val updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            splashScreenViewModel.continueLaunch()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.getInstance().initiated = true
        binding = SplashScreenBinding.inflate(layoutInflater).also { setContentView(it.root) }
        splashScreenViewModel = ViewModelProvider(this, SplashViewModelFactory(application))[SplashScreenViewModel::class.java]

        val onState = DispatchingCallback(this, 15)
        splashScreenViewModel.splashState.observe(this, Observer { onState(it) })
        splashScreenViewModel.appUpdate.observe(this, Observer { update -> update?.let { startUpdate(it) } })
        lifecycleScope.launch { splashScreenViewModel.lottieFlow.collect { it?.let { model -> showAnimation(model) } } }

        splashScreenViewModel.start(packageManager.getPackageInfo(packageName, 0).versionCode)
        val link = intent?.data
        if (link != null) {
            handleDeepLink(link)
        } else {
            splashScreenViewModel.deepLinkResolved = true
            splashScreenViewModel.continueLaunch()
        }
    }

    /**
     * Keeps the link for the screens that act on it; a link naming an organisation (org_id) has
     * its details fetched for sign-in before the start goes on.
     */
    fun handleDeepLink(uri: Uri) {
        ApplicationPersistence.getInstance().setStringValue("dynamic_link", uri.toString())
        uri.getQueryParameter("org_id")?.takeIf { it.isNotBlank() }?.let { splashScreenViewModel.fetchOrgDetails(it) }
        splashScreenViewModel.deepLinkResolved = true
        splashScreenViewModel.continueLaunch()
    }

    private fun showAnimation(model: SplashAnimationUIModel) {
        val composeView = binding?.composeView ?: return
        val background = if (model.backgroundColour.isBlank()) Color.WHITE else Color.parseColor(model.backgroundColour)
        composeView.setContent {
            val composition = rememberLottieComposition(LottieCompositionSpec.JsonString(model.json))
            Box(Modifier.fillMaxSize().background(ComposeColor(background))) {
                LottieAnimation(composition.value, iterations = LottieConstants.IterateForever)
            }
        }
        composeView.visibility = View.VISIBLE
        isComposeShown = true
    }

    /** The server requires an update: Play's update flow runs, and the start waits for it. */
    private fun startUpdate(update: AppUpdateResponse) {
        val type = if (update == AppUpdateResponse.FLEXIBLE_UPDATE) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (!appUpdateManager.startUpdateFlowForResult(info, updateLauncher, AppUpdateOptions.defaultOptions(type))) {
                    finish()
                }
            }
            .addOnFailureListener { onUpdateCheckFailed(it) }
    }

    fun onUpdateCheckFailed(exception: Exception) {
        LogHelper.e(logTag, exception)
        finish()
    }

    /** Opens the screen the view model's route names and closes the splash screen. */
    fun proceed() {
        val viewModel = splashScreenViewModel
        val next = when (viewModel.route) {
            SplashScreenRoute.LOGIN_SIGNUP -> Intent(this, LoginSignupRevampActivity::class.java).apply {
                viewModel.b2bOrgData?.let { putExtra("b2b_org_data", Gson().toJson(it)) }
            }
            SplashScreenRoute.PROFILE_PICKER -> Intent(this, LoginSignupRevampActivity::class.java)
                .putExtra("show_user_profile_picker", true)
            SplashScreenRoute.TELECONSULTATION_PWA -> Intent(this, TelecommunicationsPWAActivity::class.java)
            SplashScreenRoute.DASHBOARD, SplashScreenRoute.CONDITION_SELECTION -> EntryRouter.resolveStartIntent(this)
        }
        startActivity(next)
        finish()
    }

    companion object {
        /** Flags that start the splash screen as a fresh task, as a restart of the app. */
        const val DEFAULT_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    /** The device security check; a security prompt that returns OK runs it again on this model. */
    val securityViewModel: com.dorrino.b2b.security.DeviceSecurityViewModel by viewModels()
}
