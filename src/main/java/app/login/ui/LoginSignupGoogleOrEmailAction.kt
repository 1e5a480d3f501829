/*
 * Handles three argument-less auth-screen taps, chosen by the action number. Action 0 calls
 * skipEmailVerification, action 1 starts Google sign-in, and any other number opens email support.
 * The Google and support branches log their analytics events first and act afterwards, so the
 * events are sent before any new screen is launched.
 */
package app.login.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.persistence.LocationPersistence

class LoginSignupGoogleOrEmailAction(
    val activity: LoginSignupRevampActivity,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                activity.viewModel.skipEmailVerification()
            }
            1 -> {
                // This is set before the sign-in intent is launched, so the value is already on
                // the view model when the launch happens.
                activity.viewModel.analyticsSource =
                    "login_button"
                AnalyticsHelper.logEvent(
                    "auth_cta_click",
                    bundleOf(
                        "event_source" to "android",
                        "type" to "social",
                        "social" to "google",
                        "source" to "app_signup"
                    )
                )

                // Log reported signup attempt
                val googleSignupBundle = Bundle().apply {
                    putString("variant", "b")
                }
                AnalyticsHelper.logEvent("google_signup_click", googleSignupBundle)
                val googleLoginManagerHelper = activity.viewModel.loginManagerHelper.value
                activity.loginResultLauncher.launch(googleLoginManagerHelper.signInIntent)
            }
            else -> {
                // The screen entry is the four-letter string "null", not a missing value.
                // is_international is true whenever isIndianUser returns false.
                AnalyticsHelper.logEvent(
                    "customer_support_select",
                    bundleOf(
                        "screen" to "null",
                        "support_channel_selected" to "email",
                        "is_international" to !LocationPersistence.isIndianUser()
                    )
                )
                activity.dialogHelperLazy.value.routeToEmailSupport(activity)
                // Social sign-in is disabled only after routeToEmailSupport has been called.
                activity.viewModel.setSocialEnabled(false)
            }
        }
    }
}
