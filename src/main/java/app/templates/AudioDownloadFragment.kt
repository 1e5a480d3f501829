package app.templates

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsHelper
import app.journal.ui.ActionDispatcher
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.AudioHelper
import com.dorrino.b2b.utils.LogHelper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import java.io.File

/**
 * The audio step of a template ("audio_url", "title"): the audio is downloaded for offline use
 * first (DownloadWorkManager, whose progress broadcasts go to ActionDispatcher(this, 16)), then
 * the play button plays it from the app's files.
 */
class AudioDownloadFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(AudioDownloadFragment::class.java)

    var binding: AudioDownloadBinding? = null

    val audioUrl: String?
        get() = arguments?.getString("audio_url")

    /** Set once the audio is in the app's files. */
    var isDownloaded = false

    private var player: ExoPlayer? = null

    private val progressDispatcher = ActionDispatcher(this, 16)

    /** Passes the download's progress on while it is this step's audio. */
    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val url = intent.getStringExtra("downloading_file_url") ?: return
            val fileName = audioFileName() ?: return
            if (url == audioUrl || url.endsWith(fileName)) {
                progressDispatcher(intent.getIntExtra("download_inprogress_value", 0))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AudioDownloadBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.titleText.text = arguments?.getString("title")
        binding.loadingText.text = getString(R.string.audio_download_loading)
        isDownloaded = localFile()?.exists() == true
        if (isDownloaded) {
            binding.downloadButton.setOnClickListener(null)
        } else {
            binding.downloadButton.setOnClickListener { startDownload() }
        }
        binding.playButton.setOnClickListener { togglePlayback() }
        updatePlayButton(isDownloaded)
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(progressReceiver, IntentFilter("com.dorrino.b2b.downloadProgressBroadcast"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(progressReceiver)
        player?.pause()
        super.onStop()
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        binding = null
        super.onDestroyView()
    }

    /** The play button works once the audio is downloaded. */
    fun updatePlayButton(enabled: Boolean) {
        val playButton = binding?.playButton ?: return
        playButton.isEnabled = enabled
        playButton.alpha = if (enabled) 1f else 0.4f
    }

    /** Starts downloading the audio; a failed download brings the download button back. */
    fun startDownload() {
        val url = audioUrl ?: return
        val binding = binding ?: return
        binding.loadingText.visibility = View.VISIBLE
        binding.progressBar.progress = 0
        val bundle = Bundle()
        bundle.putString("url", url)
        AnalyticsHelper.logEvent("activity_audio_download_start", bundle)
        AudioHelper(requireContext()).downloadAudioFile(url, viewLifecycleOwner) { state ->
            if (state == AudioHelper.AudioState.NOT_DOWNLOADED) {
                this.binding?.loadingText?.visibility = View.GONE
                this.binding?.progressBar?.visibility = View.GONE
                this.binding?.downloadButton?.visibility = View.VISIBLE
            } else if (state == AudioHelper.AudioState.DOWNLOADED && !isDownloaded) {
                progressDispatcher(100)
            }
        }
    }

    /** Plays the downloaded audio, or pauses it while it plays. */
    fun togglePlayback() {
        if (!isDownloaded) return
        val file = localFile() ?: return
        val current = player
        if (current == null) {
            val newPlayer = ExoPlayer.Builder(requireContext()).build()
            newPlayer.setMediaItem(MediaItem.fromUri(file.toURI().toString()))
            newPlayer.prepare()
            newPlayer.playWhenReady = true
            player = newPlayer
        } else {
            current.playWhenReady = !current.isPlaying
        }
    }

    /** The name the download keeps the audio under: the last part of its address. */
    private fun audioFileName(): String? = audioUrl?.split("/")?.lastOrNull { it.isNotEmpty() }

    private fun localFile(): File? = audioFileName()?.let { File(requireContext().filesDir, it) }
}
