/*
 * Waits for an SMS through the Play Services user-consent API and sends the outcome as
 * SmsRetrievalResult values into a producer channel. listenForSmsConsent wraps the channel in a
 * DispatchingCallback and hands it to a new SmsRetrievedReceiver, which it keeps in smsReceiver.
 * It then registers that receiver, starts the consent request and suspends until the channel
 * closes. unregisterReceiver reads the same field, so it only has something to remove after a
 * listen call has stored a receiver.
 */
package auth.otp

import android.content.IntentFilter

import app.experiment.ui.DispatchingCallback
import app.ui.actions.DialogActionLambda

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.registerReceiverUtil

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

class OtpSmsRetriever(private val application: MyApplication) {
    val logTag: String = LogHelper.makeLogTag("OtpSmsRetriever")
    val allowedBrands = listOf("Lumora", "Sproutwell")

    private var smsReceiver: SmsRetrievedReceiver? = null

    suspend fun ProducerScope<SmsRetrievalResult>.listenForSmsConsent(): kotlin.Unit =
        run {
            val listener = DispatchingCallback(this, 10)
            val receiver = SmsRetrievedReceiver(listener)
            this@OtpSmsRetriever.smsReceiver = receiver
            OtpSmsRetriever.registerAndStartClient(this@OtpSmsRetriever, receiver)
            awaitClose(DialogActionLambda(6, this, this@OtpSmsRetriever))
        }

    fun unregisterReceiver() {
        smsReceiver?.let {
            try {
                application.unregisterReceiver(it)
                // The reference is cleared only on success; if unregistering throws, the error is
                // logged and the receiver is kept.
                this@OtpSmsRetriever.smsReceiver = null
            } catch (e: Throwable) {
                LogHelper.e(
                    this@OtpSmsRetriever.logTag,
                    "Error unregistering SMS receiver, it might have been already unregistered.",
                    e
                )
            }
        }
    }

    companion object {
        private suspend fun registerAndStartClient(otpSmsRetriever: OtpSmsRetriever, receiver: SmsRetrievedReceiver) {
            otpSmsRetriever.application.registerReceiverUtil(receiver, IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"))
            // A null sender lets the consent request match a message from any sender. A failed
            // start is logged and not rethrown, so listenForSmsConsent still goes on to
            // awaitClose.
            val startTask = SmsRetriever.getClient(otpSmsRetriever.application).startSmsUserConsent(null)
            try {
                startTask.await()
            } catch (e: Exception) {
                LogHelper.e(otpSmsRetriever.logTag, e)
            }
        }
    }
}
