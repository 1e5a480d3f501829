/*
 * For kind 0, handles the later choice on the mood-tracker migration prompt: it logs the click,
 * dismisses the dialog tagged tracker_migration if one is present, and reports the popup as
 * dismissed rather than completed. Any other kind opens the profile.
 */
package app.dashboard.callbacks

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

class LaterMigrationAction(
    private val fragment: V3DashboardFragment,
    private val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                AnalyticsHelper.logEvent(
                    "migration_cta_click",
                    bundleOf("cta" to "later", "source" to "mood_tracker"),
                )
                (fragment.childFragmentManager.findFragmentByTag("tracker_migration") as? DialogFragment)?.dismiss()
                fragment.popupViewModel?.onPopupDismissed()
            }
            else -> fragment.openProfile()
        }
    }
}
