/*
 * Runs the view model's LogoutUtil logout with the application context, a null second argument,
 * the clearData flag and an ignored callback.
 */
package app.providerdashboard

import com.dorrino.b2b.MyApplication

class HardLogoutUserCoroutine(
    private val viewModel: TelecommunicationsPWAViewModel,
    private val clearData: Boolean
) {
    operator fun invoke() {
        viewModel.appState.logoutWithCallback(
            viewModel.getApplication<MyApplication>().applicationContext,
            null,
            clearData
        ) { }
    }
}
