package permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.moengage.pushbase.internal.activity.PermissionActivity
import core.model.SdkInstance

/**
 * Asks for the notification permission on a push campaign's behalf (push-base's
 * requestPushPermission): from Android 13 on, while the permission is not granted, opens
 * push-base's PermissionActivity, which asks through the platform and closes with the answer.
 * Below Android 13 notifications need no runtime permission, so there is nothing to ask.
 */
class PushPermission(private val sdkInstance: SdkInstance) {

    private val tag = "PushBase_8.3.2_PushHelper"

    /** [fromPush]: the request comes from a received push (a silent one) rather than the app. */
    fun requestPermission(context: Context, fromPush: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            sdkInstance.logger.log {
                "$tag requestPushPermission() : Cannot request permission on devices below Android 13"
            }
            return
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            sdkInstance.logger.log { "$tag requestPushPermission() : Permission already granted." }
            return
        }
        sdkInstance.logger.log { "$tag requestPushPermission() : Requesting permission, from push: $fromPush" }
        val intent = Intent(context, PermissionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
