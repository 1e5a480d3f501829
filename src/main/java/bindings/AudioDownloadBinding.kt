/*
 * Inflates audio_download, or binds an existing view of it, exposing the download button and the
 * progress text. bind looks both ids up in order, throwing with the resource name at the first
 * missing one. It then casts the found views by position, so views[0] is the button and views[1]
 * the text.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of audio_download: the download control of an audio screen: the download button and the text shown in its place while the audio prepares and downloads.
 */
class AudioDownloadBinding(
    private val rootView: ConstraintLayout,
    @JvmField val downloadButton: AppCompatImageView,
    @JvmField val progressImageText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AudioDownloadBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AudioDownloadBinding {
            val root = inflater.inflate(R.layout.audio_download, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AudioDownloadBinding {
            // The order of these ids fixes the indexes read in the constructor call below, so
            // reordering or adding an id means changing those indexes.
            val ids = intArrayOf(
                R.id.ad_download_button,
                R.id.ad_progress_image_text,
            )
            // map stops at the first missing id. For example, if ad_download_button is absent, the
            // exception names it and ad_progress_image_text is never looked up.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Each cast throws ClassCastException if that view's type in the layout differs from
            // the field's type.
            return AudioDownloadBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
            )
        }
    }
}
