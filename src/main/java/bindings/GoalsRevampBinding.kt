package bindings

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Header views of the goals screen: [titleText] shows the selected goal's title and [dateText]
 * the selected day (app.callbacks5 ClosureRunnable kind 4 and ActionRunnable kind 6 fill them from
 * the GoalsRevampFragment).
 */
class GoalsRevampBinding(
    private val rootView: View,
    @JvmField val titleText: TextView,
    @JvmField val dateText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
