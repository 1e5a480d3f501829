package app.dashboard.callbacks

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.persistence.FirebaseSingleton

/**
 * The matching prompt's second button (MatchingDialogHandler, kind 0): the prompt is put off, so
 * the dialog is closed and the choice logged with the reason the prompt was shown for, as the
 * start button logs its own.
 */
class MatchingDialogClickListener(
    private val fragment: V3DashboardFragment,
    private val dialog: Dialog,
    private val variantReason: String?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            else -> {
                dialog.dismiss()
                AnalyticsHelper.logEvent(
                    "in_app_matching_dialog_later_cta",
                    Bundle().apply {
                        putString("domain", FirebaseSingleton.user?.currentCourseName)
                        putString("variant_reason", variantReason)
                    }
                )
            }
        }
    }
}
