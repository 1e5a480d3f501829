/*
 * Turns a tap on one of two sign-in buttons into a view-model call, chosen by actionType. Kind 0
 * opens the email-or-number screen.
 */
package app.login.ui

import app.analytics.AnalyticsHelper
import androidx.core.os.bundleOf
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute

class LoginSignupClickAction(val activity: LoginSignupRevampActivity, val actionType: Int) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> activity.viewModel.navigateToScreen(LoginSignupRevampRoute.EnterEmailNumberScreen)
            else -> {
                // Any other actionType logs the support click, with screen sent as the literal
                // string "null" and is_international as the inverse of isIndianUser, then calls
                // setSocialEnabled(true).
                AnalyticsHelper.logEvent(
                    "startup_customer_support_click", bundleOf("screen" to "null", "is_international" to !activity.viewModel.isIndianUser)
                )
                activity.viewModel.setSocialEnabled(true)
            }
        }
    }
}
