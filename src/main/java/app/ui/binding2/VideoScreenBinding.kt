/*
 * Inflates or binds video_screen, whose root is a MotionLayout, and holds the player layout and
 * player view, the action button, the progress bar, the CTA button and the completed layout. bind
 * resolves six ids in one pass and casts them by position, and motionLayout is a second name for
 * the root. A layout whose top view is not a MotionLayout fails in bind.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.google.android.exoplayer2.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of video_screen: a video activity screen in a motion layout: the player in its layout, the play and skip button, the progress, the CTA and the completed state.
 */
class VideoScreenBinding(
    private val rootView: MotionLayout,
    @JvmField val playerLayout: ConstraintLayout,
    @JvmField val playerView: PlayerView,
    @JvmField val actionButton: QuicksandButton,
    @JvmField val progressView: ProgressBar,
    @JvmField val ctaButton: QuicksandButton,
    @JvmField val completedLayout: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): MotionLayout = rootView

    /**
     * Returns the same object as getRoot(); no separate view is looked up.
     */
    val motionLayout: MotionLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoScreenBinding {
            val root = inflater.inflate(R.layout.video_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): VideoScreenBinding {
            // The order fixes the casts below: vs_player_layout is views[0] and vs_completed is
            // views[5]. vs_action and vs_cta both become QuicksandButton, so swapping those two
            // ids would still bind without error but would mix up the buttons.
            val ids = intArrayOf(
                R.id.vs_player_layout,
                R.id.vs_player,
                R.id.vs_action,
                R.id.vs_progress,
                R.id.vs_cta,
                R.id.vs_completed,
            )
            // Stops at the first absent id with a NullPointerException that names it.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return VideoScreenBinding(
                root as MotionLayout,
                views[0] as ConstraintLayout,
                views[1] as PlayerView,
                views[2] as QuicksandButton,
                views[3] as ProgressBar,
                views[4] as QuicksandButton,
                views[5] as ConstraintLayout,
            )
        }
    }
}
