/*
 * A span for styled text that, when tapped, opens a chooser to send a pre-filled support email
 * about a failed version migration and then logs an analytics event carrying the user's version.
 * Launch failures are handled in two layers: a missing email app shows a toast, and any other
 * exception is only logged. Drawing keeps the default link style but removes the underline and
 * sets a fixed colour.
 */
package app.onboarding2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.dashboard.activity.TempVersionMigrationActivity
import com.dorrino.b2b.utils.LogHelper

/** Clickable span for the migration contact support link. */
class ContactSupportSpan(
    private val activity: TempVersionMigrationActivity
) : ClickableSpan() {
    /**
     * The analytics event is logged after the try block, so it is sent on every tap, even when the
     * mail launch failed or threw.
     */
    override fun onClick(textView: View) {
        try {
            with(activity) {
                val intent = Intent(Intent.ACTION_SENDTO)
                // ACTION_SENDTO with a bare mailto: URI only resolves to apps that handle that
                // scheme; the recipient comes from EXTRA_EMAIL rather than the URI.
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Version Migration Failed")
                intent.putExtra(Intent.EXTRA_TEXT, "Facing issue while migration.")
                try {
                    // An ActivityNotFoundException from this launch becomes a short toast. Any
                    // other exception falls to the outer catch and is logged with the activity
                    // tag.
                    startActivity(Intent.createChooser(intent, "Send mail..."))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        "There are no email clients installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(activity.tag, e)
        }
        val bundle = Bundle().apply {
            putString("user_version", activity.userVersion)
        }
        AnalyticsHelper.logEvent("user_migrate_contact_us_cta", bundle)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies the default link colour and underline first; the two lines after
        // it override both.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(activity, 2131100734)
    }
}
