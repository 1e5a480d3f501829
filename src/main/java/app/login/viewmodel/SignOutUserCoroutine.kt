/*
 * Signs the user out remotely, optionally logs out of Firebase, then clears the view model's
 * session state.
 */
package app.login.viewmodel

import app.ui.AppRemoteController
import com.dorrino.b2b.persistence.FirebaseSingleton

internal suspend fun LoginSignupRevampViewModel.signOutUserCoroutine(logoutFirebase: Boolean) {
    AppRemoteController(10).signOut(false)
    if (logoutFirebase) FirebaseSingleton.logout()
    clearSessionState()
}
