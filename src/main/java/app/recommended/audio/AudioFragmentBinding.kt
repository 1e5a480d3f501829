/*
 * Builds the audio screen's views in code instead of from a layout file: one vertical column that
 * stacks the player screen, the playback controls and a horizontal download row. `inflate` creates
 * each child binding without attaching it, then adds the roots itself, so the `addView` order sets
 * the top-to-bottom order. The in-progress picture and the progress bar start hidden, so only the
 * download button shows until their visibility is changed. The returned column is not attached to
 * any parent; the caller adds it.
 */
package app.recommended.audio

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import app.ui.binding2.AudioScreenBinding2
import app.ui.binding2.CircularProgressBinding
import com.dorrino.b2b.R

/**
 * The audio activity screen: the player screen ([screen]), the playback controls ([controls]) and the
 * download row: the download button ([ivDownloadAudio]), the download-in-progress picture
 * ([imgShowDownloadProgress]) and the download's progress bar ([downloadProgressBar]).
 */
class AudioFragmentBinding(
    private val rootView: LinearLayout,
    val screen: AudioScreenBinding2,
    val controls: CircularProgressBinding,
    val ivDownloadAudio: AppCompatImageView,
    val imgShowDownloadProgress: AppCompatImageView,
    val downloadProgressBar: ProgressBar,
) : ViewBinding {

    /**
     * The outer vertical column from `inflate`; every other view in this binding sits inside it.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): AudioFragmentBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            // Passing `root` with attachToRoot false lets the child layouts build their layout
            // params for a LinearLayout without being added twice; they are added further down.
            val screen = AudioScreenBinding2.inflate(inflater, root, false)
            val controls = CircularProgressBinding.inflate(inflater, root, false)
            val downloadRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            val download = AppCompatImageView(context).apply { setImageResource(R.drawable.ic_download_line) }
            val inProgress = AppCompatImageView(context).apply { visibility = View.GONE }
            // The horizontal style with max 100 makes a determinate bar read in percent: a
            // progress of 45 fills 45 of the 100 steps.
            val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                visibility = View.GONE
            }
            downloadRow.addView(download)
            downloadRow.addView(inProgress)
            // Width 0 with weight 1 gives the bar all the row width the two images leave; while
            // the bar is GONE it takes no space.
            downloadRow.addView(progressBar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(screen.root)
            root.addView(controls.root)
            root.addView(downloadRow)
            return AudioFragmentBinding(root, screen, controls, download, inProgress, progressBar)
        }
    }
}
