package app.media

import android.view.View
import app.ui.binding2.DownloadHolder
import app.ui.listeners2.DownloadFragment
import com.dorrino.b2b.utils.AudioHelper

/**
 * Shows the progress of an audio download on a download row ([kind] names the screen): the
 * spinner and status while it prepares and downloads, the button again (marked done, or to
 * retry) once it ends. The screen's downloading flags follow the state.
 */
class DownloadAction(val kind: Int, val target: Any, val binding: Any) : (AudioHelper.AudioState) -> Unit {
    override fun invoke(state: AudioHelper.AudioState) {
        when (kind) {
            else -> {
                val fragment = target as DownloadFragment
                val row = binding as DownloadHolder
                when (state) {
                    AudioHelper.AudioState.PREPARING, AudioHelper.AudioState.DOWNLOADING -> {
                        fragment.isDownloading = true
                        row.progressBar.visibility = View.VISIBLE
                        row.downloadStatusView.visibility = View.VISIBLE
                        row.downloadButton.visibility = View.GONE
                    }
                    AudioHelper.AudioState.DOWNLOADED -> {
                        fragment.isDownloading = false
                        fragment.isDownloaded = true
                        row.progressBar.visibility = View.GONE
                        row.downloadStatusView.visibility = View.GONE
                        row.downloadButton.visibility = View.VISIBLE
                        row.downloadButton.alpha = 0.4f
                        row.downloadButton.isClickable = false
                    }
                    AudioHelper.AudioState.NOT_DOWNLOADED -> {
                        fragment.isDownloading = false
                        row.progressBar.visibility = View.GONE
                        row.downloadStatusView.visibility = View.GONE
                        row.downloadButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
