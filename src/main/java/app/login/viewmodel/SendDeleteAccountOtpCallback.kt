/*
 * Runs the delete-account OTP request for the current recipient, choosing email or phone from
 * recipientType, then publishes the outcome and logs analytics. SendDeleteAccountOtpSuspend
 * performs the request and returns a (success, server message) pair. On success, networkStatus
 * becomes Success and the OTP is marked sent, and the phone path also calls onOtpVerified. On
 * failure, messageState shows the server message or a string-resource fallback and networkStatus
 * becomes Error.
 */
package app.login.viewmodel

import android.app.Application
import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.utils.ApiNetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

class SendDeleteAccountOtpCallback(
    private val `$this`: OtpViewModel,
    private val `$isResend`: Boolean,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val isEmail = `$this`.recipient.recipientType == RecipientType.EMAIL
        // Waits for the delete-account OTP request to finish before updating the state.
        val result = runBlocking(EmptyCoroutineContext) {
            SendDeleteAccountOtpSuspend(`$this`, isEmail, `$isResend`).invoke(this)
        }
        val networkStatus = `$this`.networkStatus
        if (result.first) {
            networkStatus.value = ApiNetworkStatus.Success("")
            OtpViewModel.markOtpSent(`$this`)
            if (!isEmail) {
                `$this`.onOtpVerified()
            }
        } else {
            // When the server gave no message, a string resource from the application context is
            // shown instead.
            val errorMessage = result.second
                ?: `$this`.getApplication<Application>().applicationContext.getString(2132019704)
            `$this`.messageState.value = OTPMessageState.Error(errorMessage)
            networkStatus.value = ApiNetworkStatus.Error
        }
        // The verify event is logged only on a first send, with a status taken from result.first.
        if (!`$isResend`) {
            val bundle = Bundle()
            bundle.putString("source", "profile_section")
            bundle.putString("type", if (isEmail) "email" else "phone")
            bundle.putString("section", "account")
            bundle.putString("info", "delete-account")
            bundle.putString("status", if (result.first) "success" else "fail")
            bundle.putString("event_source", "android")
            AnalyticsHelper.logEvent("db_account_verify", bundle)
        }
        // This resend event is built and logged on every call whatever isResend is, so a first
        // send emits both events.
        val bundle = Bundle()
        bundle.putString("source", "profile_section")
        bundle.putString("type", if (isEmail) "email" else "phone")
        bundle.putString("event_source", "android")
        bundle.putString("section", "account")
        bundle.putString("info", "delete-account")
        AnalyticsHelper.logEvent("auth_verify_otp_resend", bundle)
    }
}
