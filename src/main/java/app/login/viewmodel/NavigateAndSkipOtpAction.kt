/*
 * Sends the given profile-and-PIN set-up screen as a route event, so navigation goes straight
 * there.
 */
package app.login.viewmodel

import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute

internal class NavigateAndSkipOtpAction(
    private val viewModel: LoginSignupRevampViewModel,
    private val screen: LoginSignupRevampRoute.SetUpProfilePinScreen
) {
    suspend fun run() {
        viewModel.revampRouteEvents.send(screen)
    }
}
