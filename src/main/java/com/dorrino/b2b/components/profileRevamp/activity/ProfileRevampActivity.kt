package com.dorrino.b2b.components.profileRevamp.activity

import app.login2.LogoutUtil
import app.profile.viewmodel.IdentityFileUpload
import app.profile.viewmodel.ProfileRevampParentViewModel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.navigation.compose.rememberNavController
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import timber.log.Timber

class ProfileRevampActivity : ComponentActivity() {

    val TAG = LogHelper.makeLogTag("ProfileRevampActivity")
    val logTag get() = TAG

    /**
     * Scoped to this activity, so it survives configuration changes while onCreate runs again.
     */
    val viewModel: ProfileRevampParentViewModel by viewModels()

    /** The profile screens' view model, under the name the result handlers use. */
    val profileViewModel: ProfileRevampParentViewModel get() = viewModel

    lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>
    lateinit var intentLauncher: ActivityResultLauncher<Intent>

    companion object {
        const val DEFAULT: Int = 0

        /** Flags for the main screen started from the profile: a new task replacing the old one. */
        const val DEFAULT_FLAGS: Int = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }

    /**
     * The service is created on first access to value, not when the activity is built.
     */
    val lazyInit = lazy {
        LogoutUtil()
    }

    /**
     * Registered as a property initializer, so it runs during construction, before onCreate;
     * results are ignored.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** Opens the community screen; its result is not read. */
    val communityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** Picks the identity document (image or PDF) and hands it to the view model's upload. */
    val identityFilePickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) IdentityFileUpload(viewModel, uri).invoke()
        }

    /** The session was signed out after a token error; the login screen is already started. */
    fun onJWTTokenError() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InsetsUtils.setStatusBarColor(
            color = R.color.white,
            this,
            isLight = true
        )
        // Registered in onCreate before the activity is started; registering after STARTED throws.
        // The callback gets one entry per requested permission, and the toast shows only when
        // every one was granted, so a single denial stays silent.
        permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            Timber.tag(TAG).d("permissions: %s", permissions)
            if (permissions.all { it.value })
                Toast.makeText(this, "Permissions:\n $permissions", Toast.LENGTH_LONG).show()
        }

        intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Timber.tag(TAG).d("intentLauncher: %s", result)
        }

        setContent {
            val navController = rememberNavController()
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle, so the collector starts once per composition and is
            // cancelled when it leaves.
            LaunchedEffect(lifecycleOwner.lifecycle) {
                OnCreateLifecycleCollector(lifecycleOwner, this@ProfileRevampActivity, navController)()
            }
            MaterialTheme {
                ProfileScreenScaffold(
                    state = navController,
                    activity = this@ProfileRevampActivity
                )
            }
        }
    }

    /**
     * Starts the SMS consent intent the OTP screen hands over; a missing handler is logged rather
     * than crashing the profile screen.
     */
    fun launchSmsConsent(intent: Intent) {
        try {
            activityResultLauncher.launch(intent)
        } catch (activityNotFoundException: android.content.ActivityNotFoundException) {
            LogHelper.e(logTag, activityNotFoundException)
        }
    }

    /**
     * Opens the lifestyle habits screen in [mode] (UiClickAction.OnLifestyle). That screen is not
     * among this program's sources, so it is named by class; when no such activity is installed
     * the failure is logged and the profile stays open.
     */
    fun openLifestyleActivity(mode: Int) {
        try {
            startActivity(Intent().setClassName(this, "com.dorrino.b2b.components.profileRevamp.activity.LifestyleActivity").putExtra("mode", mode))
        } catch (activityNotFoundException: android.content.ActivityNotFoundException) {
            LogHelper.e(logTag, activityNotFoundException)
        }
    }

    /**
     * Opens the family information screen (UiClickAction.OnFamilyInfo), named by class like the
     * lifestyle screen; a missing activity is logged.
     */
    fun openFamilyInfoActivity() {
        try {
            startActivity(Intent().setClassName(this, "com.dorrino.b2b.components.profileRevamp.activity.FamilyInfoActivity"))
        } catch (activityNotFoundException: android.content.ActivityNotFoundException) {
            LogHelper.e(logTag, activityNotFoundException)
        }
    }
}
