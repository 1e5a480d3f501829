/*
 * Logs out without opening any screen: awaitLogout and Firebase sign-out run at the same time,
 * then local cleanup runs through performLogout. Exceptions are logged and not rethrown.
 */
package app.login2

import com.google.firebase.auth.FirebaseAuth
import android.content.Context
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class LogoutBlockingTask(
    private val logoutUtil: LogoutUtil,
    private val context: Context
) {

    suspend operator fun invoke() {
        try {
            // coroutineScope returns only after both asyncs finish; a failure in one cancels the
            // other and is rethrown here.
            coroutineScope {
                // wait for the logout step to finish
                val logoutWaitDeferred = async {
                    logoutUtil.awaitLogout()
                }

                // sign out through the helper in parallel
                val externalLogoutDeferred = async {
                    FirebaseAuth.getInstance().signOut()
                }

                listOf(logoutWaitDeferred, externalLogoutDeferred).awaitAll()
            }
        } catch (e: Exception) {
            LogHelper.e(logoutUtil.logTag, e)
            // Local cleanup is skipped when either step failed.
            return
        }

        try {
            logoutUtil.performLogout(context, null, false)
        } catch (e: Exception) {
            LogHelper.e(logoutUtil.logTag, e)
        }
    }

}
