package com.dorrino.b2b.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dorrino.b2b.R

/**
 * Opens the care team's support channels the side menu and profile card offer: e-mail, a phone
 * call and WhatsApp. A channel with no app to handle it is logged and nothing opens.
 */
class SupportRoutingUtil {

    private val logTag = LogHelper.makeLogTag("SupportRoutingUtil")

    fun routeToEmailSupport(activity: Activity) = open(
        activity,
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.support_email_address)))
    )

    fun routeToVoiceCallSupport(activity: Activity) = open(
        activity,
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.support_phone_number)))
    )

    fun routeToWhatsappSupport(activity: Activity) = open(
        activity,
        Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + activity.getString(R.string.support_phone_number).removePrefix("+")))
    )

    private fun open(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogHelper.e(logTag, e)
        }
    }
}
