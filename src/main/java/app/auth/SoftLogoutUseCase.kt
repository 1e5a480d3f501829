/*
 * Performs a soft logout as a fixed sequence: remove the secondary token and role set, queue boot
 * receiver work, and wait for the logout to finish. It then clears persisted data and notifies
 * several holders. It returns Success(true) only when every step completes. The first exception
 * stops the remaining steps, is logged, and gives Result.Error.
 */
package app.auth

import android.content.Context
import app.errors.ErrorLogger
import app.login2.LogoutUtil
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.Utils
import garrelio.presentation.manager.ContextHolder

class SoftLogoutUseCase {
    val logTag = LogHelper.makeLogTag("SoftLogoutUseCase")

    suspend fun logout(logoutUtil: LogoutUtil, context: Context): Result<Boolean> {
        return try {
            SessionManager.getInstance().deleteSecondaryAccessToken()
            SessionManager.getInstance().deleteRoleSet()
            logoutUtil.enqueueBootReceiverWork()
            // The clearing steps below run only after awaitLogout returns, so the logout they wait
            // for finishes before persisted data is removed.
            logoutUtil.awaitLogout()
            Utils.clearPersistenceForSoftLogout()
            ErrorLogger().onLogout(context)
            MyApplication.getInstance().clearBranchIoData()
            SubscriptionPersistence.onLogout()
            // These three keys are deleted one by one after the bulk clearing.
            ApplicationPersistence.getInstance().deleteKey("is_login_toast_shown")
            ApplicationPersistence.getInstance().deleteKey("soft_logout_next_app_session")
            ApplicationPersistence.getInstance().deleteKey("is_cf_user")
            ContextHolder(context).onLogout()
            Result.Success(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            Result.Error()
        }
    }
}
