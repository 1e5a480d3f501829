/*
 * Binds the audio template step's views: title, play button, loading spinner, offline notice and
 * next button. The companion inflates the layout and passes its root to bind, which resolves the
 * five ids from one list and casts the results by index into the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of audio_template: an audio template step: its title, the play button, the spinner shown while the audio loads, the offline notice and the next button.
 */
class AudioTemplateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvTitle: QuicksandTextView,
    @JvmField val ivPlay: AppCompatImageView,
    @JvmField val pbAudioLoading: ProgressBar,
    @JvmField val tvOffline: QuicksandTextView,
    @JvmField val btnNext: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AudioTemplateBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AudioTemplateBinding {
            // Attaching is handled on the next line instead of here, so this call returns the
            // layout's root rather than the parent.
            val root = inflater.inflate(R.layout.audio_template, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AudioTemplateBinding {
            // Positions matter: 0 is the title, 1 play, 2 the spinner, 3 the offline notice and 4
            // the next button, matching the casts in the constructor call.
            val ids = intArrayOf(
                R.id.at_tv_title,
                R.id.at_iv_play,
                R.id.at_pb_audio_loading,
                R.id.at_tv_offline,
                R.id.at_btn_next,
            )
            // Resolution stops at the first id not found among the root's children and throws with
            // that id's resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Each cast checks the view's class, so a changed widget type in the layout shows up
            // here as a ClassCastException.
            return AudioTemplateBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as AppCompatImageView,
                views[2] as ProgressBar,
                views[3] as QuicksandTextView,
                views[4] as QuicksandButton,
            )
        }
    }
}
