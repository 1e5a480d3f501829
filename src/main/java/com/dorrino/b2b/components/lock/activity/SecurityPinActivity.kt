/*
 * Shows the PIN lock screen. It builds a LockViewModel from LockViewModelFactory2 with new
 * LockPreferences, picks the starting lock mode from the launch intent and whether a code exists,
 * then draws SecurityPinLayout with Compose. Three view model flows are collected as
 * lifecycle-aware state and passed to the layout. A SecurityPinStateCollector, started once,
 * reacts to the model's one-off events. handleBackPress chooses between stepping back, closing
 * this screen or closing the app.
 */
package com.dorrino.b2b.components.lock.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import app.lock.LockViewModel
import app.lock.LockViewModelFactory2
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import app.lock.onBackPressed
import app.lockcode.LockMode
import app.lockcode.NavRoute
import app.pin.SecurityPinState
import kotlinx.coroutines.launch
import lockstore.LockPreferences

class SecurityPinActivity : ComponentActivity() {

    /**
     * Public because SecurityPinStateCollector reads its flows through the activity; it is
     * assigned in onCreate before setContent, so those reads find it set.
     */
    lateinit var viewModel: LockViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing extra reads as false, so the screen then counts as not opened at app launch.
        val isFromAppLaunch = intent.getBooleanExtra("is_from_app_launch", false)
        val preferences: LockPreferences = LockPreferences()

        viewModel = ViewModelProvider(
            this,
            LockViewModelFactory2(application, preferences),
        )[LockViewModel::class]

        // The launch case is checked first, so at launch LOGIN mode is set even when no code
        // exists; if neither case holds, no mode is set here and the view model keeps its own
        // starting mode.
        when {
            isFromAppLaunch -> viewModel.setScreenMode(LockMode.LOGIN)
            !viewModel.hasLockCode() -> {
                val bundle = getAnalyticsBundle()
                // This calls hasLockCode() again, and in this branch it has just returned false.
                bundle.putBoolean("lock_present", viewModel.hasLockCode())
                fireAnalytics("lock_create", bundle)
                viewModel.setScreenMode(LockMode.ENTER)
            }
        }

        setContent {
            val navController = rememberNavController()
            val lifecycleOwner = LocalLifecycleOwner.current
            val isLockEnabled = viewModel.lockEnabledFlow.collectAsStateWithLifecycle()
            val isConfirmEnabled = viewModel.confirmRequiredFlow.collectAsStateWithLifecycle()
            val screenState = viewModel.screenStateFlow.collectAsStateWithLifecycle()

            // The Unit key starts this effect once when it enters composition and does not restart
            // it on recomposition, so only one collector runs at a time.
            LaunchedEffect(Unit) {
                SecurityPinStateCollector(
                    lifecycleOwner = lifecycleOwner,
                    activity = this@SecurityPinActivity,
                    navController = navController,
                ).collect()
            }

            MaterialTheme {
                // The remove-PIN dialog follows lockEnabledFlow and the forgot-PIN (log out)
                // dialog confirmRequiredFlow.
                SecurityPinLayout(
                    navHost = navController,
                    activity = this@SecurityPinActivity,
                    uiState = screenState,
                    isEmbedded = isFromAppLaunch,
                    showRemovePinDialog = isLockEnabled,
                    showLogoutDialog = isConfirmEnabled,
                )
            }
        }
    }

    /**
     * Back on the lock screen: on the PIN step the view model steps back through its modes; on the
     * home step (or before any step) the screen closes, and at app launch (LOGIN mode) the whole
     * app closes so the lock cannot be skipped.
     */
    fun handleBackPress(route: NavRoute?, uiState: State<SecurityPinState>) {
        // PinRoute is checked before the mode, so even in LOGIN mode, back on the PIN step goes
        // through the view model instead of closing the app.
        when {
            // Runs in lifecycleScope, so the step is cancelled if the activity is destroyed first.
            route == NavRoute.PinRoute -> lifecycleScope.launch { viewModel.onBackPressed() }
            uiState.value.mode == LockMode.LOGIN -> finishAffinity()
            else -> finish()
        }
    }
}
