/*
 * Supplies actions for the mood-tracker migration prompt. Kind 0 builds a DialogHolder for the
 * fragment's context. Any other kind logs the explore-now click and marks the view model as
 * navigating. If the mood tracker card has a view, it scrolls there over 800 ms. It then dismisses
 * the migration dialog and reports the popup as completed.
 */
package app.dashboard.callbacks

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsHelper
import dialogs.DialogHolder
import app.uimodel.CardType
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

class ExploreMigrationAction(
    private val fragment: V3DashboardFragment,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> DialogHolder(fragment.requireContext())
            else -> {
                AnalyticsHelper.logEvent(
                    "migration_cta_click",
                    bundleOf("cta" to "explore now", "source" to "mood_tracker"),
                )
                fragment.v3ViewModel.setNavigating(true)
                val trackerView = fragment.viewsByCard[CardType.MOOD_TRACKER]
                if (trackerView != null) {
                    // toInt truncates the card's y position, so 1200.6 scrolls to 1200.
                    fragment.binding?.scrollView?.smoothScrollTo(0, trackerView.y.toInt(), 800)
                    fragment.v3ViewModel.setNavigating(true)
                }
                (fragment.childFragmentManager.findFragmentByTag("tracker_migration") as? DialogFragment)?.dismiss()
                fragment.popupViewModel?.onPopupCompleted()
                // This kind returns Unit, so callers get back either a DialogHolder or Unit.
                Unit
            }
        }
    }
}
