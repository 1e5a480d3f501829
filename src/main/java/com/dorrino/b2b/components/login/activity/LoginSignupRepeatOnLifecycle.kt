/*
 * Connects the login/signup view model to this screen by giving each event flow its own collector
 * coroutine. Each collector turns events into a snackbar, a navigation step, an activity launch or
 * a toast.
 */
package com.dorrino.b2b.components.login.activity

import android.content.Intent
import android.widget.Toast
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Collects the view model's UI event flows while the lifecycle is at least STARTED.
 */
suspend fun LoginSignupRepeatOnLifecycle(
    lifecycleOwner: LifecycleOwner,
    activity: LoginSignupRevampActivity,
    snackbarState: SnackbarHostState,
    navigator: NavHostController
) {
    // The block is cancelled when the lifecycle drops below STARTED and is rerun on the next
    // start, so every collector restarts then.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch(Dispatchers.Main.immediate) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so snackbars
            // appear one at a time; separate launches keep this wait from stalling the other
            // flows.
            activity.viewModel.snackbarEventsFlow.collect { pair ->
                snackbarState.showSnackbar(
                    message = pair.message,
                    actionLabel = pair.successStatus.status,
                    withDismissAction = false,
                    duration = SnackbarDuration.Long
                )
            }
        }
        launch(Dispatchers.Main.immediate) {
            activity.viewModel.loginRouteFlow.collect {
                try {
                    navigator.navigate(route = it)
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, e)
                }
            }
        }
        launch(Dispatchers.Main.immediate) {
            activity.viewModel.revampRouteFlow.collect {
                try {
                    navigator.navigate(route = it, navOptions = navOptions {
                        // Reuses the destination when it is already on top instead of stacking a
                        // copy.
                        launchSingleTop = true
                    })
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, e)
                }
            }
        }
        launch(Dispatchers.Main.immediate) {
            // The emitted value is ignored; every emission goes up one level.
            activity.viewModel.booleanActionFlow.collect {
                try {
                    navigator.navigateUp()
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, e)
                }
            }
        }
        launch(Dispatchers.Main.immediate) {
            activity.viewModel.otpEventsFlow.collect {
                // The emitted string becomes the "url" extra, and the result returns through
                // signupResultLauncher.
                val intent = Intent(activity, SSOLoginPWA::class.java)
                    .putExtra("url", it)
                activity.signupResultLauncher.launch(intent)
            }
        }
        launch(Dispatchers.Main.immediate) {
            activity.viewModel.toastEventsFlow.collect {
                // Pops back to the emitted route and leaves that route on top.
                navigator.popBackStack(
                    it.route,
                    inclusive = false,
                    saveState = it.saveState
                )
            }
        }
        launch(Dispatchers.Main.immediate) {
            activity.viewModel.errorFlow.collect {
                Toast.makeText(
                    activity,
                    it,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
