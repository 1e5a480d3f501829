package app.ui.binding2

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

/**
 * Binding of the recommended activity detail screen's pager: the ViewPager that app.config.TaskRunnable
 * (kind 1) advances, wrapping from the last page back to the first.
 */
class PagerHolder(
    private val rootView: View,
    @JvmField val viewPager: ViewPager,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
