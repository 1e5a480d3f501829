/*
 * Handles the close click on the new-dashboard migration dialog: it dismisses the dialog, logs the
 * close with the user version, then puts the tour off through the fragment.
 */
package dashboardcallbacks

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** Closes the new-dashboard migration dialog; the tour is left for later. */
class MigrationDialogCloseListener(
    private val dialog: Dialog,
    private val fragment: V3DashboardFragment,
    private val userVersion: String,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The dialog is dismissed first, so it is already gone even if the logging throws.
        dialog.dismiss()
        AnalyticsHelper.logEvent("user_migrate_tour_dialogue_close", Bundle().apply { putString("user_version", userVersion) })
        fragment.onLaterPod()
    }
}
