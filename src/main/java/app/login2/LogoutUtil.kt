/*
 * Logs a user out of the app and opens support channels. logout is the entry point: it sets the
 * shared isLoggingOut guard, then on a background coroutine waits on awaitLogout, signs out of
 * Firebase, runs performLogout's local cleanup and deletes the "is_cf_user" key, and reports the
 * outcome on the main thread. performLogout clears notifications and stored data, tells app-wide
 * holders about the logout and can restart the app at the login screen. The other two logout tasks
 * in this package reuse awaitLogout, performLogout and logTag.
 */
package app.login2

import com.dorrino.b2b.utils.SupportRoutingUtil
import com.google.firebase.auth.FirebaseAuth
import garrelio.presentation.manager.ContextHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.service.BootReceiverNotificationWorkManager
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.errors.ErrorLogger

class LogoutUtil {
    val logTag = LogHelper.makeLogTag("LogoutUtil")

    /**
     * The steps run in order inside one try, so a failure stops every later step; the exception is
     * logged, not thrown, and isLoggingOut then keeps its value.
     */
    fun performLogout(context: Context, bundle: Bundle? = null, startActivity: Boolean) {
        try {
            val utilsInstance = Utils
            utilsInstance.cancelNotifications()
            enqueueBootReceiverWork()
            utilsInstance.clearPersistence()

            ErrorLogger().onLogout(context)

            MyApplication.getInstance().onUserLogout()
            SubscriptionPersistence.onLogout()
            ContextHolder(context).onLogout()

            if (startActivity) {
                val intent = Intent(context, LoginSignupRevampActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK makes the login screen the root of a fresh task, so
                    // back cannot return to signed-in screens; NEW_TASK also lets a non-Activity
                    // context start it.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    bundle?.let { putExtras(it) }
                }
                context.startActivity(intent)
            }
            isLoggingOut = false
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun enqueueBootReceiverWork() {
        val bootWorkReq = OneTimeWorkRequest.Builder(BootReceiverNotificationWorkManager::class.java)
            .setInputData(Data.Builder().putBoolean("disableNotification", true).build())
            .build()
        // Uses the application context, so the caller's context plays no part here.
        WorkManager.getInstance(MyApplication.getInstance().applicationContext)
            .beginWith(bootWorkReq)
            .enqueue()
    }

    fun logout(
        activity: android.content.Context,
        bundle: Bundle?,
        startActivity: Boolean,
        onComplete: (Boolean) -> Unit
    ) {
        // While a logout is running, a second call does nothing and its callback gets true on the
        // main thread.
        if (isLoggingOut) {
            CoroutineScope(Dispatchers.Main).launch { onComplete(true) }
            return
        }
        // Set before launching, so a call that comes right after sees the guard.
        isLoggingOut = true
        CoroutineScope(Dispatchers.Default).launch {
            var result = false
            try {
                awaitLogout()
                FirebaseAuth.getInstance().signOut()
                performLogout(activity, bundle, true)
                try {
                    ApplicationPersistence.Companion.getInstance().deleteKey("is_cf_user")
                } catch (e: Exception) {
                    LogHelper.e(logTag, "Error updating mood widget on logout: ${e.message}")
                }
                // performLogout handles its own errors, so result can be true even if its cleanup
                // stopped early.
                result = true
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                result = false
            } finally {
                isLoggingOut = false
                withContext(Dispatchers.Main) {
                    onComplete(result)
                }
            }
        }
    }

    /**
     * logout under the name its callers use; the callback gets whether the logout went through.
     */
    fun logoutWithCallback(activity: android.content.Context, bundle: Bundle?, startActivity: Boolean, onComplete: (Boolean) -> Unit) =
        logout(activity, bundle, startActivity, onComplete)

    /**
     * Suspends until the work launched on a background scope resumes the continuation.
     */
    suspend fun awaitLogout(): Boolean = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.Default).launch {
            // Resumes with true after one hop to the Default dispatcher; it never fails.
            continuation.resume(true)
        }
    }

    /**
     * Opens an email app addressed to the care team the sign-in screens name; with no email app
     * installed nothing opens and the failure is logged.
     */
    fun routeToEmailSupport(activity: android.app.Activity) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto: URI limits the chooser to email apps.
            data = android.net.Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@wellness.example"))
        }
        try {
            activity.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            LogHelper.e(logTag, e)
        }
    }

    /** Opens the dialer on the care team's support number (SupportRoutingUtil). */
    fun routeToVoiceCallSupport(activity: android.app.Activity) = SupportRoutingUtil().routeToVoiceCallSupport(activity)

    /** Opens a WhatsApp chat with the care team's support number (SupportRoutingUtil). */
    fun routeToWhatsappSupport(activity: android.app.Activity) = SupportRoutingUtil().routeToWhatsappSupport(activity)

    companion object {
        // Kept in the companion object so every LogoutUtil instance shares one guard.
        var isLoggingOut = false
    }
}
