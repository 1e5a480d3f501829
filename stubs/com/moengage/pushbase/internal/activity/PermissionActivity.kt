// Stands in for MoEngage push-base's PermissionActivity (com.moengage.pushbase.internal.activity,
// not served by the registry): the transparent screen that asks for the notification permission
// and closes with the answer. Here it asks through the platform and closes; the messages are the
// log lines the app prints about it.
package com.moengage.pushbase.internal.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

class PermissionActivity : ComponentActivity() {

    /** Log tag prefix of the screen's messages. */
    val b = "PushBase_PermissionActivity"

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun f(activity: PermissionActivity) = activity.b + " onActivityResult() : Notification permission granted."

        @JvmStatic
        fun g(activity: PermissionActivity) = activity.b + " onActivityResult() : Notification permission denied."

        @JvmStatic
        fun h(activity: PermissionActivity) = activity.b + " onActivityResult() : Finishing activity."

        @JvmStatic
        fun i(activity: PermissionActivity) = activity.b + " onActivityResult() : "
    }
}
