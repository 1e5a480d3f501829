/*
 * Wraps the activity's launchSmsConsent reference as an (Intent) -> Any? callable. It launches
 * through profilePickerLauncher.
 */
package com.dorrino.b2b.components.login.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.FunctionReferenceImpl

class SmsConsentLauncherFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Intent) -> Any? {
    override fun invoke(intent: Intent) {
        // A receiver that is not a LoginSignupRevampActivity throws ClassCastException.
        val activity = receiver as LoginSignupRevampActivity
        try {
            activity.profilePickerLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // A missing handler activity is only logged, not rethrown.
            LogHelper.e(activity.logTag, e)
        }
    }
}
