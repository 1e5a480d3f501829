/*
 * Handles three argument-less auth-screen taps, chosen by the action number. Action 0 submits the
 * missing email field, action 1 starts Facebook login, and any other number routes to voice-call
 * support. The Facebook and call branches log their analytics events first and act afterwards.
 */
package app.login.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import com.facebook.login.LoginManager
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.persistence.LocationPersistence

class LoginSignupSocialLoginOrCallAction(
    val activity: LoginSignupRevampActivity,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                activity.viewModel.submitMissingEmailField()
            }
            1 -> {
                activity.viewModel.analyticsSource =
                    "login_button"
                AnalyticsHelper.logEvent(
                    "auth_cta_click",
                    bundleOf(
                        "event_source" to "android",
                        "type" to "social",
                        "social" to "facebook",
                        "source" to "app_signup"
                    )
                )

                // Log reported signup attempt
                val facebookSignupBundle = Bundle().apply {
                    putString("variant", "b")
                }
                AnalyticsHelper.logEvent("facebook_signup_click", facebookSignupBundle)
                // Requests the email and public_profile read permissions. The Facebook SDK reports
                // the login outcome through the callbackManager passed here.
                LoginManager.getInstance()
                    .logInWithReadPermissions(
                        activity,
                        activity.viewModel.callbackManager.value,
                        listOf("email", "public_profile")
                    )
            }
            else -> {
                // This is the same event as the email support tap, except that
                // support_channel_selected is "call". The screen entry is the string "null", not a
                // missing value.
                AnalyticsHelper.logEvent(
                    "customer_support_select",
                    bundleOf(
                        "screen" to "null",
                        "support_channel_selected" to "call",
                        "is_international" to !LocationPersistence.isIndianUser()
                    )
                )
                activity.dialogHelperLazy.value.routeToVoiceCallSupport(activity)
                // As in the email support branch, social sign-in is disabled only after the
                // support route has been requested.
                activity.viewModel.setSocialEnabled(false)
            }
        }
    }
}
