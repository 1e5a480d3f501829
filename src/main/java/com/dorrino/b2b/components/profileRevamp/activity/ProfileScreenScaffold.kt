/*
 * Shows the profile navigation screens inside a full-screen Material 3 Scaffold, passing its inner
 * padding, the nav controller and the activity's view model to ProfileScaffold. Two callbacks lead
 * back to the hosting activity: one launches intents through its result launcher, and the other
 * maps each UiClickAction to an activity call. All side effects (logging, starting activities,
 * finishing) go through the activity, and this composable holds no state of its own.
 */
package com.dorrino.b2b.components.profileRevamp.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.b2b.components.profileRevamp.model.UiClickAction
import com.dorrino.b2b.utils.LogHelper
import androidx.navigation.NavHostController
import profile.revamp.navigation.ProfileScaffold

@Composable
fun ProfileScreenScaffold(state: NavHostController, activity: ProfileRevampActivity) {
    Scaffold(
        modifier = Modifier.fillMaxSize()
    ) { innerPadding ->
        ProfileScaffold(
            additionalPadding = innerPadding,
            navController = state,
            profileRevampParentViewModel = activity.viewModel,
            // Same as the activity's launchSmsConsent
            mainActivityViewModel = { intent ->
                try {
                    // launch throws ActivityNotFoundException when no app can handle the intent,
                    // so it is caught and logged and the screen stays open.
                    activity.activityResultLauncher.launch(intent)
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    LogHelper.e(activity.logTag, activityNotFoundException)
                }
            },
            onClickAction = { uiClickAction ->
                when (uiClickAction) {
                    is UiClickAction.OnLifestyle -> {
                        // The initiation event is logged first, then the lifestyle screen opens in
                        // the mode carried by the click action.
                        activity.viewModel.logProfileEvents(Events.EVENT_MYPROFILE_CHANGE_LIFESTYLE_HABITS_INITIATED)
                        activity.openLifestyleActivity(uiClickAction.mode)
                    }

                    UiClickAction.OnFamilyInfo -> activity.openFamilyInfoActivity()
                    UiClickAction.OnUpdateRequest -> {
                        try {
                            // Builds an explicit intent to MainAppActivity from the app context,
                            // with signup_completed set to true and show_splashscreen set to
                            // false.
                            val intent = Intent(MainAppActivity.getAppContext(), MainAppActivity::class.java)
                            val mBundle = Bundle().apply {
                                putBoolean("signup_completed", true)
                                putBoolean("show_splashscreen", false)
                            }
                            intent.putExtras(mBundle)
                            intent.addFlags(ProfileRevampActivity.DEFAULT_FLAGS)
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            LogHelper.e(activity.logTag, e)
                        }
                    }

                    // Finishes the whole activity rather than popping the nav back stack.
                    UiClickAction.OnBack -> activity.finish()
                }

            }
        )
    }
}
