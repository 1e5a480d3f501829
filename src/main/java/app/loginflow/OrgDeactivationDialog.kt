package app.loginflow

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.deactivation.PostDeactivationDialog
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.utils.LogHelper

/**
 * The dashboard's notice that the user's organisation has ended its plan ("b2b_org_deactivated_popup").
 * Understood hides the popup host and completes the popup; a support contact opens a mail to the
 * address or the dialer for the number.
 */
@Composable
fun OrgDeactivationDialog(fragment: V3DashboardFragment) {
    Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        PostDeactivationDialog(
            onUnderstood = {
                fragment.binding?.popupComposeView?.visibility = View.GONE
                fragment.popupViewModel?.onPopupCompleted()
            },
            onContactClick = { contact ->
                val uri = if (contact.contains("@")) Uri.parse("mailto:$contact") else Uri.parse("tel:$contact")
                val action = if (contact.contains("@")) Intent.ACTION_SENDTO else Intent.ACTION_DIAL
                try {
                    fragment.startActivity(Intent(action, uri))
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }
        )
    }
}
