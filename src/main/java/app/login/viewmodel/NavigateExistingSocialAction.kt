/*
 * Continues a social login from an existing response. It applies the response's post-auth prompts,
 * then either reports a missing token or refreshes country data, starts the auth flow unverified,
 * refreshes the token and validates it with device info.
 */
package app.login.viewmodel

import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.EmailLoginResponseDataModel

internal class NavigateExistingSocialAction(
    private val viewModel: LoginSignupRevampViewModel,
    private val model: EmailLoginResponseDataModel
) {
    suspend fun run() {
        // The stored email login response is dropped before this non-email response is applied.
        viewModel.emailLoginResponse = null
        applyLoginResponse(
            viewModel = viewModel,
            model = model,
            isEmail = false
        )
        val authToken = model.token
        if (authToken.isNullOrBlank()) {

            val errorMessage = viewModel.getApp().applicationContext.getString(R.string.error_msg_sso_login)
            viewModel.showMessage(errorMessage = errorMessage, success = false)
        } else {
            val successMessage = viewModel.getApp().applicationContext.getString(R.string.success_msg_sso_login)
            // The success text travels in the errorMessage argument and is marked by success =
            // true.
            viewModel.showMessage(errorMessage = successMessage, success = true)

            refreshCountryData(viewModel = viewModel)
            launchAuthFlow(
                viewModel = viewModel,
                token = authToken,
                isVerified = false
            )
            viewModel.authRepository.refreshToken()
            val deviceInfoModel = buildDeviceInfo(viewModel = viewModel)
            viewModel.authRepository.validateToken(deviceInfoModel)
        }
    }
}
