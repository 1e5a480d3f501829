package app.ui.listeners2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding2.DownloadHolder
import base.BaseFragment
import com.dorrino.b2b.utils.AudioHelper
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URL

/**
 * An audio activity's download screen: the audio (arguments' "audio_url") can be downloaded to
 * the device to be played offline. The row shows the file's size before the download, the
 * download's progress while it runs, and a play button once it is done.
 */
class DownloadFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(DownloadFragment::class.java)

    var binding: DownloadHolder? = null

    /** Downloads the audio through the work manager and reports its state. */
    val audioHelper: AudioHelper by lazy { AudioHelper(requireContext().applicationContext) }

    /** The audio to download. */
    var audioUrl: String? = null

    /** Where the audio's size is asked for: the audio itself. */
    val downloadUrl: String?
        get() = audioUrl

    var isDownloading = false
    var isDownloaded = false

    /** The player of the audio, while one plays it. */
    var player: ExoPlayer? = null

    /** Set when the audio was playing as its download finished. */
    var wasPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioUrl = arguments?.getString("audio_url")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DownloadHolder.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = binding ?: return
        isDownloaded = Utils.getAudioFilePath(audioUrl, requireContext()) != null
        onAudioDownloaded(isDownloaded)
        if (!isDownloaded && downloadUrl != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    DownloadSizeJob(this@DownloadFragment, holder).run()
                } catch (e: Exception) {
                    LogHelper.e(logTag, "exception", e)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun getHostActivity(): Activity = requireActivity()

    /** The size in bytes of the file at [url], or -1 when the server does not tell it. */
    fun fetchSize(url: String): Long {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "HEAD"
            connection.contentLengthLong
        } finally {
            connection.disconnect()
        }
    }

    /** Shows the row for a downloaded audio (play button) or one still to download. */
    fun onAudioDownloaded(downloaded: Boolean) {
        isDownloaded = downloaded
        val holder = binding ?: return
        holder.progressBar.visibility = View.GONE
        holder.downloadButton.visibility = View.VISIBLE
        holder.downloadStatusView.visibility = if (downloaded) View.GONE else View.VISIBLE
        if (downloaded) holder.sizeView?.visibility = View.GONE
    }

    /** The mini-course screen that hosts this step (its exit returns the course when started from goals). */
    fun requireHostActivity(): com.dorrino.b2b.activity.TorleLorActivity =
        requireActivity() as com.dorrino.b2b.activity.TorleLorActivity
}
