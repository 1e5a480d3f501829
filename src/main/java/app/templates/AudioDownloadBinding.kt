/*
 * Builds the audio step's views in code and exposes them through a ViewBinding. inflate creates a
 * vertical LinearLayout and adds five children in a fixed order, each full width with wrap-content
 * height. It then wraps the root and the children in the binding. The progress bar and its text
 * start out gone, and the play and download buttons show platform drawables.
 */
package app.templates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The audio step of a template (AudioDownloadFragment), built in code: its title, the play button,
 * and the download button that gives way to the progress bar and its text while the audio
 * downloads.
 */
class AudioDownloadBinding(
    private val rootView: LinearLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val playButton: AppCompatImageView,
    @JvmField val downloadButton: AppCompatImageView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val loadingText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Unlike generated bindings, this takes no parent or attach flag, so the root gets
         * container layout params only when a caller adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AudioDownloadBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val titleText = QuicksandTextView(context)
            val playButton = AppCompatImageView(context)
            playButton.setImageResource(android.R.drawable.ic_media_play)
            val downloadButton = AppCompatImageView(context)
            downloadButton.setImageResource(android.R.drawable.stat_sys_download)
            // The horizontal style gives a determinate bar, and max 100 lets progress be set as a
            // percentage; for example, 40 fills two fifths.
            val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            progressBar.max = 100
            progressBar.visibility = View.GONE
            val loadingText = QuicksandTextView(context)
            loadingText.visibility = View.GONE
            // The order of this array is the top-to-bottom order on screen: title, play, download,
            // progress bar, loading text.
            for (child in arrayOf<View>(titleText, playButton, downloadButton, progressBar, loadingText)) {
                root.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            return AudioDownloadBinding(root, titleText, playButton, downloadButton, progressBar, loadingText)
        }
    }
}
