/*
 * Turns one-off events from the profile view model into UI actions: navigation, back-stack pops,
 * logout, opening a URL and starting other screens or pickers. invoke suspends inside
 * repeatOnLifecycle. Collection therefore runs only while the owner is at least STARTED, is
 * cancelled when it drops below, and restarts on the next start. Each flow gets its own child
 * coroutine, so one slow collector does not hold up the others.
 */
package com.dorrino.b2b.components.profileRevamp.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.navigation.NavHostController
import com.dorrino.b2b.components.community.activity.CommunitiesPwaActivity
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew
import com.dorrino.b2b.utils.LogHelper
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class OnCreateLifecycleCollector(private val lifecycleOwner: LifecycleOwner, private val activity: ProfileRevampActivity, private val navController: NavHostController) {

    suspend operator fun invoke() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Main.immediate calls navigate without re-posting when already on the main thread,
            // which NavHostController requires.
            launch(Dispatchers.Main.immediate) {
                activity.viewModel.navigationFlow.collect {
                    navController.navigate(it)
                }
            }
            launch(Dispatchers.Main.immediate) {
                activity.viewModel.popBackStackFlow.collect {
                    // Each event carries a route and whether that destination itself is also
                    // removed.
                    navController.popBackStack(it.route, it.inclusive)
                }
            }
            launch {
                activity.viewModel.personalDetailsFlow.collect {
                    try {
                        // An exception thrown here is logged and swallowed, so this collector
                        // keeps receiving later events; the final lambda forwards to
                        // onJWTTokenError.
                        activity.lazyInit.value.logoutWithCallback(
                            activity,
                            null,
                            it,
                            {
                                activity.onJWTTokenError()
                            }
                        )
                    } catch (e: Exception) {
                        LogHelper.e(activity.logTag, e)
                    }
                }
            }
            launch {
                activity.viewModel.otpFlow.collect {
                    // Blank strings are ignored; anything else is parsed as a URI and opened with
                    // ACTION_VIEW.
                    if (!it.isBlank()) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        activity.startActivity(intent)
                    }
                }
            }
            launch {
                activity.viewModel.deviceFlow.collect {
                    // The emitted value is unused; each emission just triggers a launch.
                    activity.communityLauncher.launch(Intent(activity, CommunitiesPwaActivity::class.java))
                }
            }
            launch {
                activity.viewModel.linkedAccountFlow.collect {
                    // The MIME types restrict the picker to images and PDF files.
                    activity.identityFilePickerLauncher.launch(arrayOf("image/*", "application/pdf"))
                }
            }
            launch {
                activity.viewModel.emergencyFlow.collect {
                    activity.startActivity(Intent(activity, EvveTecActivityNew::class.java))
                }
            }
        }
    }
}
