/*
 * Finishes an SSO login once the session manager reports its session. On failure it stops loading
 * and shows an SSO error; on success it refreshes country data, starts a verified auth flow with
 * the stored token and validates device info. Small top-level wrappers forward these shared steps
 * to the view model.
 */
package app.login.viewmodel

import com.dorrino.b2b.R
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.components.login.model.DeviceInfoModel
import com.dorrino.b2b.components.login.model.EmailLoginResponseDataModel

internal class NavigateExistingSsoAction(
    private val viewModel: LoginSignupRevampViewModel
) {
    suspend fun run() {
        val result = viewModel.sessionManager.awaitSession()
        // first is the success flag of the pair that awaitSession returns.
        if (!result.first) {
            viewModel.setLoading(false)
            val errorMessage = viewModel.getApp().applicationContext.getString(R.string.error_msg_sso_login)
            viewModel.showMessage(errorMessage = errorMessage, success = false)
        } else {
            refreshCountryData(viewModel = viewModel)
            // Read from the session manager's stored values under the fb_token key.
            val authToken = SessionManager.getInstance().getStringValue("fb_token")
            launchAuthFlow(
                viewModel = viewModel,
                token = authToken,
                isVerified = true,
                onResult = {}
            )

            val deviceInfoModel = buildDeviceInfo(viewModel = viewModel)
            viewModel.authRepository.validateToken(deviceInfoModel)
        }
    }
}

/** The steps the SSO and social continuations share, under the names they call them by. */

suspend fun refreshCountryData(viewModel: LoginSignupRevampViewModel) = viewModel.refreshCountryData()

/**
 * onResult defaults to a no-op, so callers that ignore completion may leave it out.
 */
fun launchAuthFlow(viewModel: LoginSignupRevampViewModel, token: String, isVerified: Boolean, onResult: () -> Unit = {}) =
    viewModel.launchAuthFlow(token, isVerified, onResult)

fun buildDeviceInfo(viewModel: LoginSignupRevampViewModel): DeviceInfoModel = viewModel.buildDeviceInfo()

/** Applies a login response's post-auth prompts; an email login also asks for a password. */
fun applyLoginResponse(viewModel: LoginSignupRevampViewModel, model: EmailLoginResponseDataModel, isEmail: Boolean) =
    viewModel.updatePostAuthInfo(model, isEmail)
