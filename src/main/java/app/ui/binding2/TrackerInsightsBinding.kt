package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/**
 * The tracker insights tab: a scrolling column of Compose hosts, top to bottom the insights screen,
 * the tracker content, the insights list and the mood graph with its programs call to action.
 */
class TrackerInsightsBinding(
    private val rootView: ScrollView,
    val insightsHost: ComposeView,
    val trackerContentHost: ComposeView,
    val insightsListHost: ComposeView,
    val moodGraphHost: ComposeView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): TrackerInsightsBinding {
            val context = inflater.context
            val root = ScrollView(context)
            val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val hosts = List(4) { ComposeView(context) }
            hosts.forEach {
                column.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            return TrackerInsightsBinding(root, hosts[0], hosts[1], hosts[2], hosts[3])
        }
    }
}
