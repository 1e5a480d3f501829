/*
 * Suspends until the view model's shared LogoutUtil finishes logging out, then enqueues its boot
 * receiver work and cancels notifications, strictly in that order.
 */
package app.providerdashboard

import com.dorrino.b2b.utils.Utils

class StopNotificationsCoroutine(private val viewModel: TelecommunicationsPWAViewModel) {
    suspend operator fun invoke() {
        val logoutUtil = viewModel.appState
        logoutUtil.awaitLogout()
        logoutUtil.enqueueBootReceiverWork()
        // Cancel notifications
        Utils.cancelNotifications()

    }

}
