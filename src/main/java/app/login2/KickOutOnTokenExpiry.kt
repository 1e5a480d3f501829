/*
 * Logs the user out once a token expires: it waits on awaitLogout, then runs performLogout and
 * opens the login screen. Failures are logged and never thrown, and if the wait fails the logout
 * is skipped.
 */
package app.login2

import android.content.Context
import com.dorrino.b2b.utils.LogHelper

class KickOutOnTokenExpiry(
    private val logoutUtil: LogoutUtil,
    private val context: Context
) {
    suspend operator fun invoke() {
        try {
            logoutUtil.awaitLogout()
        } catch (e: Exception) {
            LogHelper.e(logoutUtil.logTag, e)
            return
        }

        try {
            logoutUtil.performLogout(context = context, startActivity = true)
        } catch (e: Exception) {
            LogHelper.e(logoutUtil.logTag, e)
        }
    }
}
