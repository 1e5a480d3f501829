/*
 * Turns the lock view model's one-off events into navigation and activity actions.
 * repeatOnLifecycle starts three collectors each time the owner reaches STARTED and cancels them
 * when it drops below. Events sent while stopped are not handled here. It needs activity.viewModel
 * to be set before collect() runs.
 */
package com.dorrino.b2b.components.lock.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.navOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lockcode.NavRoute

class SecurityPinStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val activity: SecurityPinActivity,
    private val navController: NavController,
) {
    // Collects the view model's events while the screen is at least started.
    suspend fun collect() {
        // Suspends until the lifecycle is destroyed, so the caller's coroutine stays busy this
        // whole time.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Main.immediate runs the finish and navigate calls on the main thread, with no extra
            // dispatch when already there.
            launch(Dispatchers.Main.immediate) {
                // Any dialog event closes the screen, whatever its value.
                activity.viewModel.dialogFlow.collect { _ ->
                    activity.finish()
                }
            }

            launch(Dispatchers.Main.immediate) {
                activity.viewModel.navigationFlow.collect {
                    when (it) {
                        NavRoute.HomeRoute -> navController.navigate(it, navOptions {
                            // Popping every entry, the start entry included, leaves Home alone on
                            // the back stack, so back from Home then closes the screen.
                            popUpTo(0) { inclusive = true }
                        })
                        else -> navController.navigate(it)
                    }
                }
            }

            launch(Dispatchers.Main.immediate) {
                activity.viewModel.snackbarFlow.collect { _ ->
                    if (!navController.popBackStack()) {
                        activity.finish()
                    }
                }
            }
        }
    }
}
