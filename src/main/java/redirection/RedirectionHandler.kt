package redirection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import core.model.SdkInstance

/**
 * Where a click on a push notification leads: the link the push carries ("gcm_webUrl", opened as a
 * view intent), or else the app's own start screen. The push's key-value pairs go along as extras.
 */
class RedirectionHandler(private val sdkInstance: SdkInstance) {

    private val tag = "PushBase_8.3.2_RedirectionHandler"

    fun handleRedirection(payload: Bundle, activity: FragmentActivity) {
        val link = payload.getString("gcm_webUrl")
        val intent = if (!link.isNullOrBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        } else {
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        }
        if (intent == null) {
            sdkInstance.logger.log(2) { "$tag handleRedirection() : nothing to open" }
            return
        }
        intent.putExtras(payload)
        sdkInstance.logger.log { "$tag handleRedirection() : opening $intent" }
        activity.startActivity(intent)
    }
}
