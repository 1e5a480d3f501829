/*
 * Binds audio_screen_2, a ConstraintLayout root holding a MotionLayout child with playback,
 * loading and download views, to nine typed fields. inflate builds the tree and passes it to bind,
 * which fills the constructor straight from ID lookups through a local helper rather than an index
 * list, so an argument's position alone pairs an ID with its field. downloadProgress and
 * progressBar share the CircularProgressBar type, so swapping their IDs would still compile and
 * bind.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of audio_screen_2: an audio session's player screen: its motion layout (collapsed and expanded player), playback controls, loading view, and the download icon with its progress container (circular progress and percentage text) and done icon.
 */
class AudioScreenBinding2(
    private val rootView: ConstraintLayout,
    @JvmField val motionLayout: MotionLayout,
    @JvmField val playbackControls: LinearLayout,
    @JvmField val loadingView: ProgressBar,
    @JvmField val downloadIcon: AppCompatImageView,
    @JvmField val progressContainer: FrameLayout,
    @JvmField val downloadProgress: CircularProgressBar,
    @JvmField val progressBar: CircularProgressBar,
    @JvmField val progressText: QuicksandTextView,
    @JvmField val statusIcon: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AudioScreenBinding2 = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AudioScreenBinding2 {
            val root = inflater.inflate(R.layout.audio_screen_2, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AudioScreenBinding2 {
            // The helper's type parameter is taken from the constructor parameter it fills, and a
            // missing ID throws NullPointerException with the resource name.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the views are looked up in this order and
            // the first absent one stops the rest.
            return AudioScreenBinding2(
                root as ConstraintLayout,
                required(R.id.audio_motion_layout),
                required(R.id.playback_controls),
                required(R.id.loading_view),
                required(R.id.download_icon),
                required(R.id.progress_container),
                required(R.id.download_progress),
                required(R.id.progress_bar),
                required(R.id.progress_text),
                required(R.id.status_icon),
            )
        }
    }
}
