/*
 * Turns the Play Services SMS_RETRIEVED broadcast into a single SmsRetrievalResult passed to the
 * callback. Broadcasts with any other action are dropped, and each matching broadcast yields
 * exactly one result.
 */
package auth.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.experiment.ui.DispatchingCallback

import com.google.android.gms.common.api.Status

class SmsRetrievedReceiver(val callback: DispatchingCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (!"com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.action)) {
            return
        }

        val extras = intent.extras
        val listener = callback

        // Without extras there is no status to read, so this case counts as a failure.
        if (extras == null) {
            listener.invoke(SmsRetrievalResult.ConsentFailure)
            return
        }

        val any = extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")
        val status: Status? = if (any is Status) any else null
        val statusCode = status?.statusCode

        // A missing status extra, or one that is not a Status, leaves statusCode null. A null code
        // skips this branch and lands in the else case below.
        if (statusCode != null && statusCode == com.google.android.gms.common.api.CommonStatusCodes.SUCCESS) {

            val intentObj = extras.get("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT")

            if (intentObj is Intent) {
                listener.invoke(SmsRetrievalResult.ConsentAccepted(intentObj))
            } else {
                listener.invoke(SmsRetrievalResult.ConsentFailure)
            }
        } else {
            // Only TIMEOUT gets its own result; every other code, including a null one, maps to
            // ConsentFailure.
            when (statusCode) {
                com.google.android.gms.common.api.CommonStatusCodes.TIMEOUT -> {
                    listener.invoke(SmsRetrievalResult.ConsentTimeout)
                }

                else -> {
                    listener.invoke(SmsRetrievalResult.ConsentFailure)
                }
            }
        }
    }
}
