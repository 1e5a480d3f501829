package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of download_holder: an audio activity's download row: the download (later play) button, its progress bar, the status text and the file's size.
 */
class DownloadHolder(
    private val rootView: ConstraintLayout,
    @JvmField val downloadButton: AppCompatImageView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val downloadStatusView: QuicksandTextView,
    @JvmField val sizeView: QuicksandTextView?,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The download's progress bar, as the audio screen names it. */
    val downloadProgress: ProgressBar
        get() = progressBar

    /** The download button, as the audio screen names it. */
    val ivDownload: AppCompatImageView
        get() = downloadButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DownloadHolder = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DownloadHolder {
            val root = inflater.inflate(R.layout.download_holder, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DownloadHolder {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return DownloadHolder(
                root as ConstraintLayout,
                required(R.id.download_button),
                required(R.id.progress_bar),
                required(R.id.download_status_view),
                ViewBindings.findChildViewById(root, R.id.size_view),
            )
        }
    }
}
