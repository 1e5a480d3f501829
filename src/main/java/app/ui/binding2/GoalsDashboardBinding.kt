package app.ui.binding2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the goals dashboard card (frag_dashboard_root): its header, the card shown while the
 * user has no goals ([cardBinding]) and the carousel of goal cards ([carouselBinding]). The
 * fragment looks the views up itself and hands them in; [variant] tells which layout built it.
 */
class GoalsDashboardBinding(
    private val rootView: ConstraintLayout,
    @JvmField val headerView: View,
    @JvmField val cardBinding: Any,
    @JvmField val carouselBinding: Any,
    @JvmField val variant: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
