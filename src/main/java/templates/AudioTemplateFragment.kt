package templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.ClickHandler
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import databinding.AudioTemplateBinding

/**
 * An audio step of a template: the step's audio (its "<slug>_audio" param) streams in an
 * ExoPlayer. The play button (ClickHandler kind 3) loads it first when it is not ready, showing the
 * offline notice without a connection, and then plays or pauses it. A finished audio can be played
 * again from the start.
 */
class AudioTemplateFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(AudioTemplateFragment::class.java)

    var binding: AudioTemplateBinding? = null

    var player: ExoPlayer? = null

    /** Set once the player has the audio buffered and ready. */
    var audioReady = false

    /** Set when the last load failed; the next tap loads again. */
    var loadFailed = false

    /** Set when the audio played to its end: the next play starts from 0. */
    var restartPending = false

    /** Where playback resumes. */
    var seekPosition: Long = 0L

    private var audioUrl: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return AudioTemplateBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val act = requireActivity() as TemplateActivity
            val screen = act.templateModel?.template?.getOrNull(act.currentStep)
            val slug = screen?.slug ?: ""
            audioUrl = screen?.params?.get("${slug}_audio").paramsMapToString()
            binding?.run {
                tvTitle.text = act.getScreenTitle()
                ivPlay.setImageResource(R.drawable.ic_play_anim)
                ivPlay.setOnClickListener(ClickHandler(3, this@AudioTemplateFragment, this))
                btnNext.setOnClickListener { act.goToNextScreen() }
            }
            if (ConnectionStatusReceiver.isConnected()) prepareAudio(false) else setOffline(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onPause() {
        super.onPause()
        player?.let {
            seekPosition = it.currentPosition
            it.pause()
        }
        showPlaying(false)
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        audioReady = false
        super.onDestroyView()
        binding = null
    }

    /** Shows or hides the offline notice; offline, the spinner stops. */
    fun setOffline(offline: Boolean) {
        binding?.run {
            tvOffline.visibility = if (offline) View.VISIBLE else View.GONE
            if (offline) pbAudioLoading.visibility = View.GONE
        }
    }

    /** Loads the audio into a new player; with [playWhenReady] it starts once buffered. */
    fun prepareAudio(playWhenReady: Boolean) {
        if (audioUrl.isEmpty()) return
        loadFailed = false
        audioReady = false
        binding?.pbAudioLoading?.visibility = View.VISIBLE
        player?.release()
        val newPlayer = ExoPlayer.Builder(requireContext()).build()
        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        audioReady = true
                        binding?.pbAudioLoading?.visibility = View.GONE
                    }
                    Player.STATE_ENDED -> {
                        restartPending = true
                        showPlaying(false)
                    }
                    else -> Unit
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                LogHelper.e(logTag, error)
                loadFailed = true
                audioReady = false
                binding?.pbAudioLoading?.visibility = View.GONE
                showPlaying(false)
            }
        })
        newPlayer.setMediaItem(MediaItem.fromUri(audioUrl))
        newPlayer.seekTo(seekPosition)
        newPlayer.playWhenReady = playWhenReady
        newPlayer.prepare()
        player = newPlayer
        showPlaying(playWhenReady)
    }

    /** Plays when [play] (from [seekPosition]) and pauses otherwise, keeping the position. */
    fun togglePlayback(play: Boolean) {
        val p = player ?: return
        if (play && !p.isPlaying) {
            if (p.currentPosition != seekPosition) p.seekTo(seekPosition)
            p.play()
            showPlaying(true)
        } else {
            seekPosition = p.currentPosition
            p.pause()
            showPlaying(false)
        }
    }

    private fun showPlaying(playing: Boolean) {
        binding?.ivPlay?.setImageResource(if (playing) R.drawable.ic_pause_anim else R.drawable.ic_play_anim)
    }
}
