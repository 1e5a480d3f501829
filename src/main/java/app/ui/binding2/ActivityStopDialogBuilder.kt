/*
 * Binds activity_stop_dialog, giving typed access to its motion layout, Lottie animation, timer
 * block, timer text and view pager. The single inflate overload always inflates detached and then
 * calls bind. bind needs all five ids under the root and a ConstraintLayout root.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of activity_stop_dialog: the stop screen's animation, timer, paging tips and expandable panel.
 */
class ActivityStopDialogBuilder(
    private val rootView: ConstraintLayout,
    @JvmField val motionLayout: MotionLayout,
    @JvmField val animationView: LottieAnimationView,
    @JvmField val timerLayout: ConstraintLayout,
    @JvmField val timerText: QuicksandTextView,
    @JvmField val viewPager: ViewPager,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityStopDialogBuilder {
            val root = inflater.inflate(R.layout.activity_stop_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityStopDialogBuilder {
            // The five ids map one to one, by index, onto the casts below: timer_layout is index 2
            // and must be a ConstraintLayout, and timer_text is index 3 and must be a
            // QuicksandTextView.
            val ids = intArrayOf(
                R.id.motion_layout,
                R.id.animation_view,
                R.id.timer_layout,
                R.id.timer_text,
                R.id.view_pager,
            )
            // A missing id ends the lookup with a NullPointerException whose message carries the
            // resource name, so the views list reaches the constructor only when it has all five
            // entries.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ActivityStopDialogBuilder(
                root as ConstraintLayout,
                views[0] as MotionLayout,
                views[1] as LottieAnimationView,
                views[2] as ConstraintLayout,
                views[3] as QuicksandTextView,
                views[4] as ViewPager,
            )
        }
    }
}
