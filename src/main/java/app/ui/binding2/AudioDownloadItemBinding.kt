/*
 * Collects the three views of audio_download_item under its ConstraintLayout root, two image views
 * and a circular progress indicator, by letting inflate create the tree and hand it to bind, which
 * finds each child by ID in a fixed order and casts it to its field's type.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Binding of audio_download_item: an audio's download control: the download icon, the play button shown once downloaded, and the download progress.
 */
class AudioDownloadItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val downloadIcon: AppCompatImageView,
    @JvmField val playButton: AppCompatImageView,
    @JvmField val progressBar: CircularProgressIndicator,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AudioDownloadItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AudioDownloadItemBinding {
            val root = inflater.inflate(R.layout.audio_download_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AudioDownloadItemBinding {
            // The order here fixes the indices used below: 0 is the download icon, 1 the play
            // button, 2 the progress bar; reordering one list without the other swaps the two
            // image views silently or fails a cast.
            val ids = intArrayOf(
                R.id.adi_download_icon,
                R.id.adi_play_button,
                R.id.adi_progress_bar,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // A root of another layout type makes this cast throw ClassCastException.
            return AudioDownloadItemBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as AppCompatImageView,
                views[2] as CircularProgressIndicator,
            )
        }
    }
}
