/*
 * Binds circular_progress: a ConstraintLayout root holding a Lottie animation view, a progress
 * text, two nested ConstraintLayout panels and a play/pause image. Only the three-argument inflate
 * is offered, so callers pass a parent or null themselves. That call inflates, optionally attaches
 * and then runs bind, which resolves the five IDs in order and casts each by index.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of circular_progress: the audio activity's animation, progress label, goal and completion panels and play button.
 */
class CircularProgressBinding(
    private val rootView: ConstraintLayout,
    @JvmField val lottieAnimationView: LottieAnimationView,
    @JvmField val progressText: QuicksandTextView,
    @JvmField val goalLayout: ConstraintLayout,
    @JvmField val completionLayout: ConstraintLayout,
    @JvmField val playPauseButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CircularProgressBinding {
            val root = inflater.inflate(R.layout.circular_progress, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CircularProgressBinding {
            // goal_layout and completion_layout both cast to ConstraintLayout, so swapping them
            // here compiles and binds each panel to the other's field.
            val ids = intArrayOf(
                R.id.lottie_animation_view,
                R.id.progress_text,
                R.id.goal_layout,
                R.id.completion_layout,
                R.id.play_pause_button,
            )
            // map walks the IDs in order, so the error names the first missing one even when
            // several are absent.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return CircularProgressBinding(
                root as ConstraintLayout,
                views[0] as LottieAnimationView,
                views[1] as QuicksandTextView,
                views[2] as ConstraintLayout,
                views[3] as ConstraintLayout,
                views[4] as AppCompatImageView,
            )
        }
    }
}
