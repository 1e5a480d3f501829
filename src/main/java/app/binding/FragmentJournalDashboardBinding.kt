/*
 * Builds the dashboard's journal card in code rather than from a layout: a FrameLayout root with
 * one ComposeView added to it, which the caller then fills with composable content.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** The journal card on the dashboard: one ComposeView (journalCardData) filling its frame. */
class FragmentJournalDashboardBinding(
    private val rootView: FrameLayout,
    @JvmField val journalCardData: ComposeView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentJournalDashboardBinding {
            val context = inflater.context
            val root = FrameLayout(context)
            val card = ComposeView(context)
            // The card spans the frame's full width and takes only the height its content needs.
            root.addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return FragmentJournalDashboardBinding(root, card)
        }
    }
}
