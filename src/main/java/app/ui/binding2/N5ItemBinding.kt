package app.ui.binding2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * Binding of an N5 list row (built by N5ScreenListAdapter from its looked-up views): a motion
 * layout that expands the row's chips, with the row's title, the toggle area, the arrow that shows
 * whether the row is open, and the view at its bottom.
 */
class N5ItemBinding(
    private val rootView: MotionLayout,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val toggleView: View,
    @JvmField val upDownArrow: AppCompatImageView,
    @JvmField val arrowIcon: AppCompatImageView,
    @JvmField val motionLayout: MotionLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val bottomView: View,
) : ViewBinding {
    override fun getRoot(): MotionLayout = rootView

    /** The bottom view, shown while the row's content loads. */
    val loadingLayout: View get() = bottomView
}
