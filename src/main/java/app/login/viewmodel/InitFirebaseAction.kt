/*
 * Marks a sign-up session, binds the signed-in Firebase user to the session manager and crash
 * reporter, then waits for the repository's first Firebase init result to either continue with an
 * auth request or reset and show an error.
 */
package app.login.viewmodel

import com.bugsnag.android.Bugsnag
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.InitFirebaseResponses
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.flow.first

internal class InitFirebaseAction(
    private val viewModel: LoginSignupRevampViewModel,
    private val onSuccess: () -> Unit
) {
    suspend fun run() {
        try {
            ApplicationPersistence.getInstance().setBooleanValueAsync("sign_up_session", true)
            val sessionManager = MyApplication.getInstance().getSessionManager()
            synchronized(sessionManager) {
                // The !! throws when no Firebase user is signed in; the catch below logs that and
                // nothing after it runs.
                sessionManager.setUserId(FirebaseAuth.getInstance().currentUser!!.uid, true)
            }
            val firebaseUser = FirebaseAuth.getInstance().currentUser!!
            Bugsnag.setUser(firebaseUser.uid, "null", "null")
            // Takes only the first emitted value, suspending until it arrives.
            val firebaseResult = viewModel.authRepository.initFirebaseFlow.first()
            when (firebaseResult) {
                InitFirebaseResponses.INITIALISE_COMPLETE -> {
                    viewModel.sendAuthRequest(onSuccess)
                }

                InitFirebaseResponses.ERROR -> {
                    // onSuccess is called on this failure path too, before persistence is cleared
                    // and the error is shown.
                    onSuccess()
                    Utils.clearPersistence()
                    val errorMessage = viewModel.getApp().applicationContext.getString(R.string.error_msg)
                    viewModel.showMessage(errorMessage = errorMessage, success = false)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
