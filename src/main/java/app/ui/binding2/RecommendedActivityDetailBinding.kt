/*
 * Holds the views of the recommended_activity_detail layout: a MotionLayout for the scrolling
 * content, a Lottie animation with its play-pause control, a CircularProgressBar with its text and
 * done icon, the goal row and the next button. inflate builds the layout and calls bind, which
 * resolves eight ids in constructor order and casts each one by index. Every lookup runs before
 * construction, so a missing view throws with its resource name and no partial binding is
 * returned.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of recommended_activity_detail: a recommended activity's detail: the scrolling content in a motion layout, the animation, play and pause, progress (bar, text, done icon), the goal row and the next button.
 */
class RecommendedActivityDetailBinding(
    private val rootView: ConstraintLayout,
    @JvmField val scrollContainer: MotionLayout,
    @JvmField val lottieAnimationView: LottieAnimationView,
    @JvmField val playPauseButton: AppCompatImageView,
    @JvmField val progressBar: CircularProgressBar,
    @JvmField val progressText: QuicksandTextView,
    @JvmField val completeIcon: AppCompatImageView,
    @JvmField val goalLayout: ConstraintLayout,
    @JvmField val nextButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RecommendedActivityDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecommendedActivityDetailBinding {
            // The tree is inflated detached and added only when attachToParent is true and parent
            // is non-null.
            val root = inflater.inflate(R.layout.recommended_activity_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): RecommendedActivityDetailBinding {
            // Eight ids for eight constructor views: rad_scroll is views[0] and rad_next is
            // views[7]. Inserting an id means renumbering every later cast.
            val ids = intArrayOf(
                R.id.rad_scroll,
                R.id.rad_lottie,
                R.id.rad_play_pause,
                R.id.rad_progress,
                R.id.rad_progress_text,
                R.id.rad_complete,
                R.id.rad_goal,
                R.id.rad_next,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[0] is cast to MotionLayout and views[6] to ConstraintLayout. MotionLayout is
            // itself a ConstraintLayout, so rad_goal could be either, but rad_scroll must be a
            // MotionLayout.
            return RecommendedActivityDetailBinding(
                root as ConstraintLayout,
                views[0] as MotionLayout,
                views[1] as LottieAnimationView,
                views[2] as AppCompatImageView,
                views[3] as CircularProgressBar,
                views[4] as QuicksandTextView,
                views[5] as AppCompatImageView,
                views[6] as ConstraintLayout,
                views[7] as QuicksandButton,
            )
        }
    }
}
