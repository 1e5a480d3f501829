/*
 * Handles the two skip buttons after sign-in, chosen by actionType. Kind 0 is on the missing-phone
 * screen; any other kind is on the number-verification step.
 */
package app.login.ui

import app.analytics.AnalyticsHelper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import kotlinx.coroutines.flow.update
import app.login.viewmodel.LoginSignupRevampViewModel

class LoginSignupSkipAction(val activity: LoginSignupRevampActivity, val actionType: Int) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                val viewModel = activity.viewModel
                // Only the phone field is emptied; the country is then reset for the post-auth
                // flow.
                viewModel.missingPhoneState.update { it.copy(missingInfoField = TextFieldValue("")) }
                viewModel.selectCountry(isPostAuth = true)
            }

            else -> {
                val viewModel = activity.viewModel
                // user_type is read from the static isB2BUser check, not from the activity's view
                // model.
                AnalyticsHelper.logEvent(
                    "auth_verify_num_skip",
                    bundleOf(
                        "source" to "auth_screen",
                        "user_type" to if (LoginSignupRevampViewModel.isB2BUser()) "b2b" else "b2c",
                        "event_source" to "android"
                    )
                )
                // The copy with isMobileUnverified = false is assigned before
                // continuePostAuthentication is called, so the flow resumes with the number no
                // longer marked unverified.
                viewModel.postAuthenticationInfo = viewModel.postAuthenticationInfo.copy(isMobileUnverified = false)
                viewModel.continuePostAuthentication()
            }
        }
    }
}
