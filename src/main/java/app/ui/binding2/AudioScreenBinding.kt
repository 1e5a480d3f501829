/*
 * Binds audio_screen, whose root is a MotionLayout, to its download progress bar and play button,
 * and lets callers reach that root through either getRoot or motionLayout, which return the same
 * object.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of audio_screen: an audio activity screen in a motion layout: the download progress and the play button.
 */
class AudioScreenBinding(
    private val rootView: MotionLayout,
    @JvmField val downloadProgress: CircularProgressBar,
    @JvmField val playButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): MotionLayout = rootView

    /**
     * Another name for the root, not a separate child lookup; bind searches for no motion layout
     * by ID.
     */
    val motionLayout: MotionLayout get() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AudioScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AudioScreenBinding {
            val root = inflater.inflate(R.layout.audio_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AudioScreenBinding {
            val ids = intArrayOf(
                R.id.as_download_progress,
                R.id.as_play,
            )
            // Each ID is searched below root; the first one absent stops the map with a
            // NullPointerException that names it through the root's resources.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return AudioScreenBinding(
                root as MotionLayout,
                views[0] as CircularProgressBar,
                views[1] as AppCompatImageView,
            )
        }
    }
}
