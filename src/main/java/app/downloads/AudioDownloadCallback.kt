package app.downloads

import android.view.View
import app.recommended.audio.AudioFragment
import app.ui.binding2.AudioScreenBinding2
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.AudioHelper
import com.dorrino.b2b.utils.Utils

/**
 * The audio activity's download progress (kind 9, built by the download click of ClickRouter):
 * while the file downloads the progress ring shows in place of the download icon; once it is
 * stored the icon turns into the finished mark; a failed download brings the icon back and shows
 * the screen's download_failed_toast.
 */
class AudioDownloadCallback(
    val kind: Int,
    val fragment: AudioFragment,
    val binding: AudioScreenBinding2,
) : (AudioHelper.AudioState) -> Unit {

    override fun invoke(state: AudioHelper.AudioState) {
        if (!fragment.isAdded) return
        when (state) {
            AudioHelper.AudioState.PREPARING, AudioHelper.AudioState.DOWNLOADING -> {
                fragment.isDownloading = true
                binding.downloadIcon.visibility = View.GONE
                binding.downloadProgress.visibility = View.VISIBLE
            }
            AudioHelper.AudioState.DOWNLOADED -> {
                fragment.isDownloading = false
                fragment.isDownloaded = true
                binding.downloadProgress.visibility = View.GONE
                binding.downloadIcon.setImageResource(R.drawable.ic_download_finish)
                binding.downloadIcon.setOnClickListener(null)
                binding.downloadIcon.visibility = View.VISIBLE
            }
            AudioHelper.AudioState.NOT_DOWNLOADED -> {
                fragment.isDownloading = false
                binding.downloadProgress.visibility = View.GONE
                binding.downloadIcon.visibility = View.VISIBLE
                fragment.screenStrings["download_failed_toast"]?.let {
                    Utils.showCustomToast(fragment.requireActivity(), it)
                }
            }
        }
    }
}
