/*
 * Dispatches argument-less auth-screen actions by the action number. Action 0 submits the missing
 * phone field, action 1 withdraws WhatsApp consent, action 2 handles the forgot-password tap, and
 * any other number opens the terms and conditions.
 */
package app.login.ui

import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.components.login.model.RecipientType

class LoginSignupNavigationAction(
    val activity: LoginSignupRevampActivity,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                activity.viewModel.submitMissingPhoneField()
            }
            1 -> {
                activity.viewModel.setWhatsappConsent(false)
            }
            2 -> {
                val recipientType =
                    activity.viewModel.emailNumberFlow.value.recipientType
                // This holds a Boolean. Any recipient type other than EMAIL, null included, is
                // logged as "phone".
                val emailTypeStr = recipientType == RecipientType.EMAIL

                AnalyticsHelper.logEvent(
                    "auth_forgot_pw_click",
                    bundleOf(
                        "type" to if (emailTypeStr) "email" else "phone",
                        "event_source" to "android"
                    )
                )
                // Both events are logged before navigating to ResetPasswordScreen, and
                // show_fp_click carries no parameters.
                AnalyticsHelper.logEvent("show_fp_click", null)
                activity.viewModel.navigateToScreen(LoginSignupRevampRoute.ResetPasswordScreen)
            }
            else -> {
                activity.openTermsAndConditions()
            }
        }
    }
}
