/*
 * Provides a full-screen activity that blocks the app after a security check fails. It reads a
 * SecurityReason from the launching intent. Only when the reason is DOMAIN_CERTIFICATE_EXPIRED
 * does it ask the Play app update service for update info. It then draws the Compose blocker
 * screen with that flag, and results of an update flow return through updateLauncher.
 */
package com.dorrino.b2b.security

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.callbacks5.TaggedCallback
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.dorrino.b2b.security.DeviceSecurityViewModel.SecurityReason
import app.dispatch3.ResultHandler
import listeners.SuccessListenerWrapper

class SecurityBlockerActivity : AppCompatActivity() {

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), TaggedCallback(this, 13))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()


        // The typed overload exists only from API 33. A missing intent, a missing extra or a value
        // of another type all give null, which counts as not expired.
        val reason = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("reason", SecurityReason::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("reason") as? SecurityReason
            }
        }

        val isCertificateExpired = reason == SecurityReason.DOMAIN_CERTIFICATE_EXPIRED

        if (isCertificateExpired) {
            // Only a success listener is attached, so a failed update-info request just leaves the
            // blocker screen as it is.
            val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
            appUpdateManager.appUpdateInfo.addOnSuccessListener(SuccessListenerWrapper(
                ResultHandler(8, appUpdateManager, this),
                3
            ))
        }

        setContent {
            SecurityBlockerContent(isCertificateExpired, this)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
