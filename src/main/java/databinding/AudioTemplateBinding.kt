package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of audio_template: an audio template step: the spinner shown while the audio loads.
 */
class AudioTemplateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val pbAudioLoading: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AudioTemplateBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AudioTemplateBinding {
            val root = inflater.inflate(R.layout.audio_template, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AudioTemplateBinding {
            val ids = intArrayOf(
                R.id.at_pb_audio_loading,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return AudioTemplateBinding(
                root as ConstraintLayout,
                views[0] as ProgressBar,
            )
        }
    }
}
