package ui

import android.content.Intent
import android.net.Uri
import com.dorrino.b2b.security.SecurityBlockerActivity

/**
 * The button of the security block: with an expired certificate it opens the app's store page to
 * update; for any other threat it closes the app.
 */
class SecurityBlockerAction(
    private val isCertificateExpired: Boolean,
    private val activity: SecurityBlockerActivity,
) : () -> Unit {

    override fun invoke() {
        if (isCertificateExpired) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            )
        } else {
            activity.finishAffinity()
        }
    }
}
