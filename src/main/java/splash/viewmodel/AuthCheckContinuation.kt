/*
 * Decides where the splash flow goes by checking the stored access token and then the server's
 * multi-profile status. The normal exits set isAuthChecked and call proceedAfterAuth. The exits
 * that call openMultiProfile return without setting isAuthChecked. isMultiProfileChecked is set on
 * every path before any status decision.
 */
package splash.viewmodel

import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.model.MultiProfileCheckStatusModel
import com.dorrino.b2b.components.splash.models.SplashScreenRoute
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import android.content.Context
import app.profile.MultiProfileRepository

/**
 * Named continuation: checks the user's authentication state and multi-profile status.
 */
class AuthCheckContinuation(private val viewModel: SplashScreenViewModel) {
    suspend fun run() {
        val sessionManager = SessionManager.getInstance()
        // A blank access token means there is no session, so the status fetch is skipped and both
        // flags are set before proceeding.
        if (sessionManager.getStringValue("accessToken").isBlank()) {
            viewModel.isMultiProfileChecked = true
            viewModel.isAuthChecked = true
            viewModel.proceedAfterAuth()
            return
        }

        // Blocks until the multi-profile status has been loaded on the IO dispatcher.
        val statusModel: MultiProfileCheckStatusModel? = runBlocking {
            withContext(Dispatchers.IO) {
                val model = MultiProfileRepository().fetchMultipleProfileStatus(true)
                // Set inside the IO block, so it holds even when the fetch returns null.
                viewModel.isMultiProfileChecked = true
                model
            }
        }

        // A null status triggers logout, yet the splash flow still proceeds; the empty lambda
        // ignores the logout callback.
        if (statusModel == null) {
            viewModel.isAuthChecked = true
            val applicationContext: Context = MyApplication.getInstance().applicationContext
            viewModel.logoutUtil.value.logout(applicationContext, null, false) {}
            viewModel.proceedAfterAuth()
            return
        }
        val isMultiProfilePresent = statusModel.isMultipleProfilesPresent
        val isStatusChanged = statusModel.isMultiProfileStatusChanged
        val isSoftLogoutTriggered = statusModel.isSoftLogoutTriggeredInPreviousAppSession
        var shouldLogout = false

        if (isMultiProfilePresent && (isStatusChanged || isSoftLogoutTriggered)) {
            viewModel.openMultiProfile()
            return
        }

        if (isMultiProfilePresent) {
            // When there are several profiles but no stored secondary token, shouldLogout leads to
            // the multi-profile screen below.
            shouldLogout = sessionManager.getStringValue("secondary_access_token").isBlank()
        }

        if (shouldLogout) {
            viewModel.openMultiProfile()
            return
        }

        // The route changes only when several profiles exist and the stored roles include cf-user;
        // otherwise the default route stays.
        if (isMultiProfilePresent && sessionManager.rolesSet().contains("cf-user")) {
            viewModel.route = SplashScreenRoute.TELECONSULTATION_PWA
        }

        viewModel.isAuthChecked = true
        viewModel.proceedAfterAuth()
    }
}
